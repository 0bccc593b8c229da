/*
 * Drives the AlwaysEffects plug-in end to end on the server found on the test class path. Each
 * test starts the plug-in in a fresh temporary plugins folder, joins players, types commands as
 * console lines and advances ticks by hand. Commands store levels in the plug-in's YAML
 * configuration, either under a player's UUID or under a shared path, and a repeating task turns
 * those levels into potion effects on online players. Assertions read the effects that players
 * hold, the configuration in memory or on disk, and the messages sent to the console and to
 * players. Effects are checked only after ticks have run that task.
 */
package com.ixmenix.alwaysEffects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in on the stand-in server, with lines typed as at its console and ticks advanced
 * by hand.
 */
class AlwaysEffectsTest {
	
	/**
	 * JUnit gives each test a new empty folder, so no configuration carries over between tests;
	 * within one test, restarts reuse the folder.
	 */
	@TempDir
	File folder;
	
	private Server server;
	private AlwaysEffects plugin;
	
	/**
	 * Each call builds a new server and a new plug-in over the same folder, which is how a restart
	 * is modelled; the server registers itself with Bukkit as it starts.
	 */
	private void start(String version) throws Exception {
		this.server = new Server(new File(this.folder, "plugins"), version);
		this.plugin = (AlwaysEffects) this.server.start();
	}
	
	/**
	 * The server adds the player only when no one of that name is online, then finds the player by
	 * name, ignoring case.
	 */
	private Player join(String name) {
		this.server.runLine("join " + name);
		return this.server.getPlayer(name);
	}
	
	/**
	 * Runs the scheduler once: it first runs on the first tick, then every 20.
	 */
	private void second() {
		this.ticks(20);
	}
	
	private void ticks(int count) {
		for (int i = 0; i < count; i++) {
			this.server.tick();
		}
	}
	
	/**
	 * Gives null when the player holds no effect of that type, which the tests use to check that
	 * an effect was never applied or has run out.
	 */
	private static PotionEffect effect(Player player, PotionEffectType type) {
		return player.getActivePotionEffects().stream().filter(effect -> effect.getType() == type).findFirst().orElse(null);
	}
	
	private FileConfiguration config() {
		return this.plugin.getConfigManager().getConfig();
	}
	
	@Test
	void firstStartCreatesTheFileAndEffectsOutliveARestart() throws Exception {
		this.start("1.9.4");
		File file = new File(this.folder, "plugins/AlwaysEffects/AlwaysEffects.yml");
		assertTrue(file.exists());
		
		Player steve = this.join("Steve");
		this.server.runLine("AE Steve set speed 2");
		// Stopping disables the plug-in, which must have written the file before it is read below.
		this.server.stop();
		YamlConfiguration saved = new YamlConfiguration();
		saved.load(file);
		assertEquals(2, saved.getInt(steve.getUniqueId() + ".effects.speed"));
		
		// The rejoined player has the same UUID, since the UUID is derived from the name, so the
		// saved entry applies to him again.
		this.start("1.9.4");
		steve = this.join("Steve");
		this.second();
		assertEquals(1, effect(steve, PotionEffectType.SPEED).getAmplifier());
	}
	
	@Test
	void helpShowsTheNumberedPageOrPageOne() throws Exception {
		this.start("1.9.4");
		this.server.runLine("AE help 3");
		assertTrue(this.server.console.messages.contains(AlwaysChat.getPageHeader(3)));
		assertTrue(this.server.console.messages.stream().anyMatch(line -> line.contains("/AE [player] remove [effect]")));
		
		this.server.console.messages.clear();
		// The leading slash is dropped before the label is looked up.
		this.server.runLine("/AlwaysEffects help");
		assertTrue(this.server.console.messages.contains(AlwaysChat.getPageHeader(1)));
		assertTrue(this.server.console.messages.contains(AlwaysChat.getHelpPageFooter(1)));
		
		this.server.console.messages.clear();
		// A page that is not a number falls back to page one, as a missing page does.
		this.server.runLine("AE help x");
		assertTrue(this.server.console.messages.contains(AlwaysChat.getHelpPageFooter(1)));
	}
	
	@Test
	void listShowsTheNumberedPageOrPageOne() throws Exception {
		this.start("1.9.4");
		this.server.runLine("AE list 9");
		assertTrue(this.server.console.messages.contains(AlwaysChat.getPageHeader(9)));
		// Each list line starts with the effect colour followed by the effect name.
		assertTrue(this.server.console.messages.stream().anyMatch(line -> line.startsWith(AlwaysChat.EFFECT_FONT + "FastDigging")));
		
		this.server.console.messages.clear();
		this.server.runLine("AE list");
		assertTrue(this.server.console.messages.contains(AlwaysChat.getPageHeader(1)));
		assertTrue(this.server.console.messages.stream().anyMatch(line -> line.startsWith(AlwaysChat.EFFECT_FONT + "Speed")));
		
		this.server.console.messages.clear();
		this.server.runLine("AE list x");
		assertTrue(this.server.console.messages.contains(AlwaysChat.getListPageFooter(1)));
		
		// The name shown is the one that commands take.
		this.server.runLine("AE list 7");
		assertTrue(this.server.console.messages.stream().anyMatch(line -> line.startsWith(AlwaysChat.EFFECT_FONT + "DamageResistance")));
	}
	
	@Test
	void setGivesAPlayerTheEffect() throws Exception {
		this.start("1.9.4");
		Player steve = this.join("Steve");
		this.server.runLine("AE Steve set speed 2");
		this.server.runLine("AE steve set jump x");
		// Level 2 becomes amplifier 1; the lowercase name still finds Steve, and the non-numeric
		// level x ends up as amplifier 0.
		this.second();
		assertEquals(1, effect(steve, PotionEffectType.SPEED).getAmplifier());
		assertEquals(0, effect(steve, PotionEffectType.JUMP).getAmplifier());
		
		this.server.console.messages.clear();
		this.server.runLine("AE Steve set flying 1");
		assertTrue(this.server.console.messages.get(0).contains("not a valid potion effect"));
		assertNull(this.config().get(steve.getUniqueId() + ".effects.flying"));
		
		this.server.runLine("AE Nobody set speed 1");
		// The rejected effect name produced exactly one message, so the reply for the unknown
		// player is at index 1.
		assertEquals(AlwaysChat.INCORRECT_USAGE, this.server.console.messages.get(1));
	}
	
	@Test
	void removedEffectIsNoLongerReappliedAndRunsOut() throws Exception {
		this.start("1.9.4");
		Player steve = this.join("Steve");
		this.server.runLine("AE Steve set speed 2");
		this.second();
		this.server.runLine("AE Steve remove speed");
		// The effect applied at tick 1 is still active at tick 60 but has gone by tick 80, because
		// the task stops renewing it once the entry is removed.
		this.ticks(40);
		assertTrue(effect(steve, PotionEffectType.SPEED) != null);
		this.ticks(20);
		assertNull(effect(steve, PotionEffectType.SPEED));
	}
	
	@Test
	void allEffectsReachEveryoneButExemptNonOps() throws Exception {
		this.start("1.9.4");
		Player steve = this.join("Steve");
		Player alex = this.join("Alex");
		Player olga = this.join("Olga");
		// Alex holds only the exempt node and is skipped; Olga holds it too but, as an op, still
		// gets level 3, which is amplifier 2.
		this.server.runLine("perm Alex alwayseffects.exempt");
		this.server.runLine("op Olga");
		this.server.runLine("perm Olga alwayseffects.exempt");
		this.server.runLine("AE all set jump 3");
		this.second();
		assertEquals(2, effect(steve, PotionEffectType.JUMP).getAmplifier());
		assertNull(effect(alex, PotionEffectType.JUMP));
		assertEquals(2, effect(olga, PotionEffectType.JUMP).getAmplifier());
		
		this.server.runLine("AE all remove jump");
		this.ticks(60);
		assertNull(effect(steve, PotionEffectType.JUMP));
		assertNull(effect(olga, PotionEffectType.JUMP));
	}
	
	@Test
	void nonAdminsGetTheUsageAndBadShapesGetIncorrectUsage() throws Exception {
		this.start("1.9.4");
		Player steve = this.join("Steve");
		// Steve is neither op nor granted any node, so this checks the refusal path; no effect
		// entry may be written.
		this.server.runLine("as Steve AE Steve set speed 2");
		assertEquals(1, steve.messages.size());
		assertTrue(steve.messages.get(0).startsWith("/AE "));
		assertNull(this.config().get(steve.getUniqueId() + ".effects.speed"));
		
		// Both lines lack the effect or level that the command needs, and each answers with one
		// INCORRECT_USAGE line.
		this.server.runLine("AE all");
		this.server.runLine("AE all speed");
		assertEquals(AlwaysChat.INCORRECT_USAGE, this.server.console.messages.get(0));
		assertEquals(AlwaysChat.INCORRECT_USAGE, this.server.console.messages.get(1));
	}
	
	@Test
	void newerEffectsApplyOnlyFrom19On() throws Exception {
		// On 1.8.8 none of these four types is applied, none gets a stored level (getInt reads an
		// absent path as 0), VERSION_ERROR is sent and EFFECT_APPLIED is not; on 1.9.4 and 1.12.2
		// all four apply and store 1.
		PotionEffectType[] types = { PotionEffectType.GLOWING, PotionEffectType.LEVITATION, PotionEffectType.LUCK, PotionEffectType.UNLUCK };
		for (String version : new String[] { "1.8.8", "1.9.4", "1.12.2" }) {
			this.start(version);
			Player steve = this.join("Steve");
			// Cleared after the join, so only the replies to the four set commands are checked.
			this.server.console.messages.clear();
			for (PotionEffectType type : types) {
				this.server.runLine("AE Steve set " + type.name().toLowerCase() + " 1");
			}
			this.second();
			for (PotionEffectType type : types) {
				assertEquals(!version.equals("1.8.8"), effect(steve, type) != null, version + " " + type);
				assertEquals(version.equals("1.8.8") ? 0 : 1, this.config().getInt(steve.getUniqueId() + ".effects." + type.name().toLowerCase()), version + " " + type);
			}
			assertEquals(version.equals("1.8.8"), this.server.console.messages.contains(AlwaysChat.VERSION_ERROR), version);
			assertEquals(version.equals("1.8.8"), !this.server.console.messages.contains(AlwaysChat.EFFECT_APPLIED), version);
		}
	}
	
	@Test
	void healthBoostAndAbsorptionAreAppliedOnce() throws Exception {
		this.start("1.9.4");
		Player steve = this.join("Steve");
		this.server.runLine("AE Steve set healthboost 2");
		this.server.runLine("AE Steve set absorption 1");
		this.second();
		PotionEffect boost = effect(steve, PotionEffectType.HEALTH_BOOST);
		PotionEffect absorption = effect(steve, PotionEffectType.ABSORPTION);
		assertEquals(1, boost.getAmplifier());
		// A duration above a million ticks marks one long application rather than a short one that
		// is renewed.
		assertTrue(boost.getDuration() > 1000000);
		// The level is not kept under the player's entry, so getInt reads the absent value as 0.
		assertEquals(0, this.config().getInt(steve.getUniqueId() + ".effects.healthboost"));
		assertEquals(0, this.config().getInt(steve.getUniqueId() + ".effects.absorption"));
		
		this.second();
		// Losing exactly 20 ticks over one more second shows that the effect was left in place,
		// not applied again.
		assertEquals(boost.getDuration() - 20, effect(steve, PotionEffectType.HEALTH_BOOST).getDuration());
		assertEquals(absorption.getDuration() - 20, effect(steve, PotionEffectType.ABSORPTION).getDuration());
		
		// The shared value reaches every player once and is kept.
		Player alex = this.join("Alex");
		this.server.runLine("AE all set healthboost 3");
		this.second();
		boost = effect(alex, PotionEffectType.HEALTH_BOOST);
		assertEquals(2, boost.getAmplifier());
		// Steve already holds his boost, so the shared level 3 leaves his amplifier at 1, while
		// Alex gets 2.
		assertEquals(1, effect(steve, PotionEffectType.HEALTH_BOOST).getAmplifier());
		this.second();
		assertEquals(boost.getDuration() - 20, effect(alex, PotionEffectType.HEALTH_BOOST).getDuration());
		// Unlike a player's level, the shared value stays in the configuration under allPath.
		assertEquals(3, this.config().getInt(this.plugin.getConfigManager().allPath + ".healthboost"));
	}
}
