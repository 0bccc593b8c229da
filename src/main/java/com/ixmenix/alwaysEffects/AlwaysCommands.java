/*
 * Handles the /AE and /AlwaysEffects admin commands, which store effect numbers in the shared
 * plugin config. onCommand offers the arguments to the list, all, help and player handlers in that
 * order and stops at the first that returns true. Each handler returns false when the arguments
 * don't fit its form, so the next one gets a turn. The all and player handlers check names with
 * isArgValid and turn level text into numbers with parseInt before writing under all.effects or
 * <uuid>.effects. These writes change only the in-memory config; AlwaysConfig saves it to disk.
 */
package com.ixmenix.alwaysEffects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AlwaysCommands implements CommandExecutor {
	
	protected AlwaysEffects plugin;
	
	public AlwaysCommands(AlwaysEffects plugin) {	
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand (CommandSender sender, Command cmd, String base, String[] args) {
		
		// The same executor is registered for both labels. Without the admin permission this
		// returns false, which makes Bukkit show the command's usage text.
		if ((base.equalsIgnoreCase("AE") || base.equalsIgnoreCase("AlwaysEffects")) && sender.hasPermission("alwayseffects.admin")) {
						
			// List and help are tried before the player handler, so a player named list or help
			// can't be targeted; playerCommand also refuses those words.
			if (listCommand(sender, args)) return true;
			
			else if (allCommand(sender, args)) return true;
			
			else if (helpCommand(sender, args)) return true;
			
			else if (playerCommand(sender, args)) return true;
			
			else {
				// Reached when no handler claims the arguments, e.g. /AE all on its own or a name
				// that finds no player. Returning true keeps Bukkit from adding its usage text.
				sender.sendMessage(AlwaysChat.INCORRECT_USAGE);
				return true;
			}
			
		}
		return false;
	}
	
	/**
	 * Returns true only for effect names the all and player handlers may store, ignoring case;
	 * callers lower-case the name before using it as a config key. On false the sender has already
	 * been told why, so callers just skip the write.
	 */
	protected boolean isArgValid(String arg, CommandSender sender) {
		
		if (arg.equalsIgnoreCase("speed")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("slowness")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("blindness")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("slowdigging")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("fastdigging")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("heal")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("harm")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("jump")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("confusion")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("regeneration")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("damageresistance")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("fireresistance")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("waterbreathing")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("invisibility")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("nightvision")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("weakness")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("poison")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("wither")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("healthboost")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("absorption")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("saturation")) {
			return true;
		}
		
		else if (arg.equalsIgnoreCase("glowing")) {
			// These four effects are accepted only from 1.9 on, so not when the server version
			// string names MC 1.8; then the sender gets the version message and nothing is stored.
			if (!Bukkit.getVersion().contains("(MC: 1.8")) {
				return true;
			} else {
				sender.sendMessage(AlwaysChat.VERSION_ERROR);
				return false;
			}
		}
		
		else if (arg.equalsIgnoreCase("levitation")) {
			if (!Bukkit.getVersion().contains("(MC: 1.8")) {
				return true;
			} else {
				sender.sendMessage(AlwaysChat.VERSION_ERROR);
				return false;
			}
		}
		
		else if (arg.equalsIgnoreCase("luck")) {
			if (!Bukkit.getVersion().contains("(MC: 1.8")) {
				return true;
			} else {
				sender.sendMessage(AlwaysChat.VERSION_ERROR);
				return false;
			}
		}
		
		else if (arg.equalsIgnoreCase("unluck")) {
			if (!Bukkit.getVersion().contains("(MC: 1.8")) {
				return true;
			} else {
				sender.sendMessage(AlwaysChat.VERSION_ERROR);
				return false;
			}
		}
		
		else if (arg.equalsIgnoreCase("increasedamage")) {
			return true;
		}
		
		else {
			// Like the version check above, this returns false, so callers write nothing for an
			// unknown effect name.
			sender.sendMessage(ChatColor.RED + "That is not a valid potion effect. Use" + ChatColor.GOLD + " /AE list" + ChatColor.RED + " to view all available effects.");
			return false;
		}
	}
	
	private boolean allCommand(CommandSender sender, String[] args) {
		
		if (args.length < 2) return false;
		
		if (args[0].equalsIgnoreCase("all")) {
			
			// Only all remove <effect> (3 arguments) and all set <effect> <level> (4) are used.
			// Any other count gets the usage message here, while 4 arguments whose second word
			// isn't set fall through to false.
			if (args.length != 4) {
				
				if (args.length == 3 && args[1].equalsIgnoreCase("remove")) {
					if (isArgValid(args[2], sender)) {
						// Removing stores 0 rather than deleting the key, the same value
						// AlwaysConfig's defaults use.
						plugin.getConfigManager().getConfig().set(plugin.getConfigManager().allPath + "." + args[2].toLowerCase(), new Integer(0));
						sender.sendMessage(AlwaysChat.EFFECT_REMOVED);
					}
				} else {
					sender.sendMessage(AlwaysChat.INCORRECT_USAGE);
				}
	    		return true;
				
	       	} else if (args[1].equalsIgnoreCase("set")) {
	       		if (isArgValid(args[2], sender)) {
	       			// A level that isn't a whole number becomes 1: /AE all set speed 3 stores 3,
	       			// and /AE all set speed fast stores 1.
	       			plugin.getConfigManager().getConfig().set(plugin.getConfigManager().allPath + "." + args[2].toLowerCase(), parseInt(args[3],1));
		    		sender.sendMessage(AlwaysChat.EFFECT_APPLIED);
	       		}
	    		return true;
	       	}
		}
		
		return false;
	}
	
	private boolean helpCommand(CommandSender sender, String[] args) {
		
		if (args.length < 1) return false;
		
		if (args[0].equalsIgnoreCase("help")) {
			
			// With no page number this shows page 1, and anything other than 2 to 4 also falls
			// back to page 1.
			if (args.length == 1) {
				
				AlwaysChat.helpPage1(sender);
				return true;
				
			} else if (parseInt(args[1], 1) == 4) {
					
				AlwaysChat.helpPage4(sender);
				return true;
				
			} else if (parseInt(args[1], 1) == 3) {
					
				AlwaysChat.helpPage3(sender);
				return true;
					
			} else if (parseInt(args[1], 1) == 2) {
					
				AlwaysChat.helpPage2(sender);
				return true;
					
			} else {
				
				AlwaysChat.helpPage1(sender);
				return true;
			}
		}
		
		return false;
	}
	
	private boolean playerCommand(CommandSender sender, String[] args) {
		
		if (args.length < 2) return false;
		
		// If no player matches the name, the method returns false and onCommand sends the usage
		// message.
		Player targetPlayer = Bukkit.getServer().getPlayer(args[0]);
		if (args[0].equalsIgnoreCase("all") || args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("list")) {
			return false;
		}
		if (targetPlayer != null) {
			String playerUUID = targetPlayer.getUniqueId().toString();
			
			// Only the speed key is checked. If it is missing, addPlayer writes every effect at 0
			// under this UUID, even when the command below is then rejected.
			if ((plugin.getConfigManager().getConfig().get(playerUUID + ".effects.speed")) == null) {
				plugin.getConfigManager().addPlayer(targetPlayer);
			}
			
			if (args.length == 4 && args[1].equalsIgnoreCase("set")) {
				if (isArgValid(args[2], sender)) {
					plugin.getConfigManager().getConfig().set(playerUUID + ".effects." + args[2].toLowerCase(), parseInt(args[3],1));
					sender.sendMessage(AlwaysChat.EFFECT_APPLIED);
				}
				return true;
			} else if (args.length == 3 && args[1].equalsIgnoreCase("remove") && isArgValid(args[2], sender)) {
				plugin.getConfigManager().getConfig().set(playerUUID + ".effects." + args[2].toLowerCase(), new Integer(0));
				sender.sendMessage(AlwaysChat.EFFECT_REMOVED);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns def instead of throwing when data isn't a decimal int, e.g. parseInt("x", 1) gives
	 * 1. Every caller here passes 1, so bad page numbers show page 1 and bad levels store 1.
	 */
	public Integer parseInt(String data, int def) {
	    Integer val = def;
	    try {
	        val = Integer.parseInt(data);
	    } catch (NumberFormatException ex) {
	    	// Value couldn't be parsed properly, just return the default value
	    }
	    return val;
	}
	
	private boolean listCommand(CommandSender sender, String[] args) {
		
		if (args.length < 1) return false;
		
		if (args[0].equalsIgnoreCase("list")) {
			
			// Pages 2 to 9 are picked by number. No number, a non-number or any other value shows
			// page 1, so /AE list 12 shows page 1.
			if (args.length == 1) {
				
				AlwaysChat.listPage1(sender);
				return true;
				
			} else if (parseInt(args[1], 1) == 9) {
					
				AlwaysChat.listPage9(sender);
				return true;
				
			} else if (parseInt(args[1], 1) == 8) {
					
				AlwaysChat.listPage8(sender);
				return true;
				
			} else if (parseInt(args[1], 1) == 7) {
					
				AlwaysChat.listPage7(sender);
				return true;
				
			} else if (parseInt(args[1], 1) == 6) {
					
				AlwaysChat.listPage6(sender);
				return true;
				
			} else if (parseInt(args[1], 1) == 5) {
					
				AlwaysChat.listPage5(sender);
				return true;
				
			} else if (parseInt(args[1], 1) == 4) {
					
				AlwaysChat.listPage4(sender);
				return true;
					
			} else if (parseInt(args[1], 1) == 3) {
				
				AlwaysChat.listPage3(sender);
				return true;
					
			} else if (parseInt(args[1], 1) == 2) {
					
				AlwaysChat.listPage2(sender);
				return true;
					
			} else {
				
				AlwaysChat.listPage1(sender);
				return true;
			}
		}
		
		return false;
	}
}
