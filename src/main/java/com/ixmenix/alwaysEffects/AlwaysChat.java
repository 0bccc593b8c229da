/*
 * Builds the plugin's chat text: fixed message strings, plus paged list and help output written
 * straight to a CommandSender. Each page method sends a blank line, a numbered header from
 * getPageHeader, another blank line, its body, and then a footer. On listPage1 to listPage8 and
 * helpPage1 to helpPage3, the footer names the command for the next page, built by
 * getListPageFooter or getHelpPageFooter. listPage9 and helpPage4 end with CHAT_DIVIDER instead.
 * The class keeps only constants, so the pages can be sent in any order.
 */
package com.ixmenix.alwaysEffects;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/** Class AlwaysChat
 * <p>
 * Contains strings for all commands and templates for the list and help pages.
 */
public final class AlwaysChat {

	/**
	 * The empty string is needed because ChatColor is an enum, and adding two enum values does not
	 * compile. Concatenating with "" first turns the expression into String concatenation, and
	 * every later operand is then appended as text.
	 */
	public static final String CHAT_DIVIDER =
		ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "====================================================";
	public static final String VERSION_ERROR = ChatColor.RED + "This effect is only available while the server is running Spigot version" + ChatColor.GOLD + " 1.9"; 	
	/**
	 * Prefix for effect and command names: yellow and bold. It uses the same empty-string trick as
	 * CHAT_DIVIDER so the two colors join as a String.
	 */
	public static final String EFFECT_FONT = ChatColor.YELLOW + "" + ChatColor.BOLD;
	public static final String INCORRECT_USAGE = ChatColor.RED + "Incorrect usage. Please use " + ChatColor.GOLD + "/AE help" + ChatColor.RED + " for help.";
	/**
	 * These strings are built from EFFECT_FONT when the class is initialized. EFFECT_FONT must
	 * stay declared above them, or the forward reference will not compile.
	 */
	public static final String EFFECT_APPLIED = EFFECT_FONT + "Successfully applied effect.";
	public static final String EFFECT_REMOVED = EFFECT_FONT + "Successfully removed effect.";

	/**
	 * Sends the first page of the effect list. Each entry has the same layout: the name in
	 * EFFECT_FONT, then RESET so the bold stops, a dash in the default color, and the description
	 * re-colored yellow because RESET also clears the color.
	 */
	public static final void listPage1(CommandSender CS){
	
		// Blank messages act as spacing before and after the header, and between entries.
		CS.sendMessage("");
		CS.sendMessage(getPageHeader(1));
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Speed" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Expands FOV (Field of View) and increases walking speed by 20%");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Slowness" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Contracts FOV and decreases walking speed by 15%");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Blindness" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Creates thick black fog around the player and prevents sprinting and critical hits");
		CS.sendMessage("");

		// The current page number is passed in, and the footer adds one. For example, 1 becomes a
		// hint for "/AE list 2".
		CS.sendMessage(getListPageFooter(1));

	}

	/**
	 * Second effect-list page, laid out the same way as listPage1, with its footer pointing to
	 * page 3.
	 */
	public static final void listPage2(CommandSender CS){
	
		CS.sendMessage("");
		CS.sendMessage(getPageHeader(2));
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "NightVision" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Increases brightness to 15 (full) and increases ability to see underwater");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Hunger" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Causes food meter to deplete by 0.025 food exhaustion per tick (1 tick = 1 second/20) as well as the hunger bar to turn yellow-green");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Weakness" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Decreases damage dealt with melee attacks by 4.");
		CS.sendMessage("");

		CS.sendMessage(getListPageFooter(2));

	}

	/**
	 * Third effect-list page, with its footer pointing to page 4.
	 */
	public static final void listPage3(CommandSender CS){
	
		CS.sendMessage("");
		CS.sendMessage(getPageHeader(3));
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Poison" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Does 1 damage every 25 ticks/1.25 seconds, but won't reduce health below 1. Hearts turn yellow-green");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Wither" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Does 1 damage every 40 ticks/2 seconds (unlike poison, the effect can kill players) and hearts turn black");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "HealthBoost" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Adds 4 base health");
		CS.sendMessage("");

	    CS.sendMessage(getListPageFooter(3));

	}

	/**
	 * Fourth effect-list page, with its footer pointing to page 5.
	 */
	public static final void listPage4(CommandSender CS){
	
		CS.sendMessage("");
		CS.sendMessage(getPageHeader(4));
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Absorption" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Adds 4 absorption health that cannot be replenished by natural regeneration or other effects");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Saturation" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Causes food meter to be replenished by 1 per tick");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Glowing" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Causes entities to glow with an outline that can be seen through opaque blocks");
		CS.sendMessage("");

	    CS.sendMessage(getListPageFooter(4));

	}

	/**
	 * Fifth effect-list page, with its footer pointing to page 6.
	 */
	public static final void listPage5(CommandSender CS){
	
		CS.sendMessage("");
		CS.sendMessage(getPageHeader(5));
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Levitation" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Causes the player to involuntarily rise upwards until the effect runs out");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Luck" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Increases chance of getting high-quality loot");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Unluck" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Reduces chance of getting high-quality loot");
		CS.sendMessage("");

	    CS.sendMessage(getListPageFooter(5));

	}

	/**
	 * Sixth effect-list page, with its footer pointing to page 7.
	 */
	public static final void listPage6(CommandSender CS){
	
		CS.sendMessage("");
		CS.sendMessage(getPageHeader(6));
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Invisibility" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Causes the entity model to disappear. Mobs will not attack/sense the player until the player is much closer than normal");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "WaterBreathing" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Prevents the oxygen bar from decreasing and slightly increases visibility while underwater");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "FireResistance" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Immunity to fire, lava and direct impact of blaze fireballs");
		CS.sendMessage("");

	    CS.sendMessage(getListPageFooter(6));

	}

	/**
	 * Seventh effect-list page, with its footer pointing to page 8.
	 */
	public static final void listPage7(CommandSender CS){
	
		CS.sendMessage("");
		CS.sendMessage(getPageHeader(7));
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "DamageResistance" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Reduces all incoming damage by 20% except void damage");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Regeneration" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Regenerate 1 HP every 50 ticks/2.5 seconds");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Confusion" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Wobbles and warps the screen. Also known as \"Nausea\"");
		CS.sendMessage("");

	    CS.sendMessage(getListPageFooter(7));

	}

	/**
	 * Eighth effect-list page, with its footer pointing to page 9.
	 */
	public static final void listPage8(CommandSender CS){
	
		CS.sendMessage("");
		CS.sendMessage(getPageHeader(8));
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Jump" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Allows the player to jump higher by approximately one half block and reduces fall damage by 1");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "Harm" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Repeatedly damages players by 6 HP. Also known as \"Instant Damage\"");
		CS.sendMessage("");
		
		CS.sendMessage(EFFECT_FONT + "Heal" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Repeatedly heals players by 4 HP.  Also known as \"Instant Health\"");
		CS.sendMessage("");

	    CS.sendMessage(getListPageFooter(8));

	}
	/**
	 * Last effect-list page. It has no following page, so it closes with the plain divider instead
	 * of a next-page footer.
	 */
	public static final void listPage9(CommandSender CS){
	
		CS.sendMessage("");
		CS.sendMessage(getPageHeader(9));
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "IncreaseDamage" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Increases damage dealt with melee attacks by 3. Also known as \"Strength\"");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "SlowDigging" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Blocks break slower: speed is 30% of normal, time needed is multiplied by 3 1/3. Attack speed decreases by 10. Also known as \"Mining Fatigue\"");
		CS.sendMessage("");
		
		CS.sendMessage(EFFECT_FONT + "FastDigging" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Blocks break faster by 20% (arm swings faster) and attack speed increases by 10%. Also known as \"Haste\"");
		CS.sendMessage("");

		// A getListPageFooter call here would advertise "/AE list 10", which has no page.
		CS.sendMessage(CHAT_DIVIDER);

	}
	
	/**
	 * First help page. Unlike the other pages, its body is four plain yellow sentences sent with
	 * no blank lines between them.
	 */
	public static final void helpPage1(CommandSender CS){

		CS.sendMessage("");
		CS.sendMessage(getPageHeader(1));
		CS.sendMessage("");

		CS.sendMessage(ChatColor.YELLOW + "AlwaysEffects is capable of applying an everlasting 1.8 or 1.9 status effect to any player or all players on a 1.8 or 1.9 server, respectively.");
		CS.sendMessage(ChatColor.YELLOW + "Use the \"alwayseffects.exempt\" permission to prevent a certain player or permission group from receiving any 'all' effects.");
		CS.sendMessage(ChatColor.YELLOW + "If you don't know the name of the effect you need to add, use /AE list to view all available effects and a description of each.");
		CS.sendMessage(ChatColor.YELLOW + "To allow AlwaysEffects command access to non-operators, use the  \"alwayseffects.admin\" permission."); 
		CS.sendMessage("");

		// Points the sender to "/AE help 2".
		CS.sendMessage(getHelpPageFooter(1));

	}

	/**
	 * Help page on the help and list commands. Its footer points to "/AE help 3".
	 */
	public static final void helpPage2(CommandSender CS){

		CS.sendMessage("");
		CS.sendMessage(getPageHeader(2));
		CS.sendMessage("");
		
		CS.sendMessage(EFFECT_FONT + "/AE help [page number]" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Displays these messages");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "/AE list [page number]" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Displays all available effects");
		CS.sendMessage("");

		CS.sendMessage(getHelpPageFooter(2));

	}

	/**
	 * Help page on per-player set and remove. Its footer points to "/AE help 4".
	 */
	public static final void helpPage3(CommandSender CS){

		CS.sendMessage("");
		CS.sendMessage(getPageHeader(3));
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "/AE [player] set [effect] [amplifier]" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Adds an effect to the given player");
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "/AE [player] remove [effect]" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Removes an effect from the given player");
		CS.sendMessage("");

		CS.sendMessage(getHelpPageFooter(3));

	}

	/**
	 * Last help page. Like listPage9, it ends with CHAT_DIVIDER and not a next-page hint.
	 */
	public static final void helpPage4(CommandSender CS){

		CS.sendMessage("");
		CS.sendMessage(getPageHeader(4));
		CS.sendMessage("");

		CS.sendMessage(EFFECT_FONT + "/AE all set [effect] [amplifier]" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Adds an effect to ALL players");
		CS.sendMessage("");
		
		CS.sendMessage(EFFECT_FONT + "/AE all remove [effect]" + ChatColor.RESET + " ─ " + ChatColor.YELLOW + "Removes an effect from ALL players");
		CS.sendMessage("");

		CS.sendMessage(CHAT_DIVIDER);

	}

	/**
	 * Shared by the list and help pages. It returns 24 struck-through gold '=' characters, the
	 * page number in bold gold with a space on each side, and then another 24 struck-through '='
	 * characters.
	 */
	public static final String getPageHeader(int pageNum){
		// RESET is needed before the number, or the strikethrough would carry over onto it. GOLD
		// is then re-applied because RESET also drops the color. The same pair runs before the
		// second run of '=' characters, which clears the bold and restores the strikethrough.
		String header = ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "========================"
		                + ChatColor.RESET + ChatColor.GOLD + ChatColor.BOLD + " " +  pageNum + " " +
				ChatColor.RESET + ChatColor.GOLD + ChatColor.STRIKETHROUGH + "========================";
		return header;
	}

	/**
	 * Returns the footer for the list page numbered pageNum. It does no range check, so any int is
	 * accepted and simply incremented. For example, 9 would yield "/AE list 10", which is why
	 * listPage9 does not call it.
	 */
	public static final String getListPageFooter(int pageNum){

		// Uses 21 '=' characters on each side, not the header's 24, to leave room for the longer
		// "/AE list N" text. Only RESET and GOLD are placed around the text, so the hint is plain
		// gold, not bold or struck through.
		String footer = ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "====================="
		                + ChatColor.RESET + ChatColor.GOLD + " " + "/AE list " + (pageNum + 1) + " " + 
		                ChatColor.RESET + ChatColor.GOLD + ChatColor.STRIKETHROUGH + "=====================";
		return footer;

	}

	/**
	 * Same layout as getListPageFooter, but with "/AE help". For example, pageNum 2 produces "/AE
	 * help 3".
	 */
	public static final String getHelpPageFooter(int pageNum){

		// The number is wrapped in parentheses so that pageNum + 1 is added as an integer before
		// concatenation. Without them, page 2 would be appended as "21".
		String footer = ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "====================="
		                + ChatColor.RESET + ChatColor.GOLD + " " + "/AE help " + (pageNum + 1) + " " + 
		                ChatColor.RESET + ChatColor.GOLD + ChatColor.STRIKETHROUGH + "=====================";
		return footer;
	}
}
