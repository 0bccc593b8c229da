/*
 * Keeps configured potion effects on online players by reapplying them each time the task runs.
 * run() walks the online players and calls applyEffects up to twice per player: once with the
 * player's own UUID section, and once with the shared section unless the exempt permission blocks
 * it. applyEffects reads one integer per effect name under the given path and treats 0 as off. For
 * any other value it replaces the player's effect of that type with a new one whose amplifier is
 * the value minus one. Most effects are short-lived and rely on the task repeating. Health boost
 * and absorption get near-permanent durations and, for a player's own section, are cleared from
 * the loaded config after use.
 */
package com.ixmenix.alwaysEffects;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs as a Bukkit task, and how often it runs is set wherever it is scheduled. The 60-tick
 * durations below only stay unbroken if that period is 60 ticks or less.
 */
public class AlwaysScheduler extends BukkitRunnable {

	/**
	 * Plugin handle used to reach the config manager. The config is looked up again on every
	 * check, so changes to the loaded config show up on the next run.
	 */
	private AlwaysEffects plugin;

	Boolean present = false;

	public AlwaysScheduler(AlwaysEffects plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Called by the scheduler on each run. The online player list is read fresh each time, so a
	 * player who joins is picked up on the first run after they are online.
	 */
	@SuppressWarnings("deprecation")
	public void run() {
		
		// Each player first gets effects from their own UUID section, then the shared section at
		// the config manager's allPath.
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			// Builds paths such as "<uuid>.effects.speed". The player's own section is applied to
			// every online player, whether or not they are exempt.
			this.applyEffects(player, player.getUniqueId().toString() + ".effects");

			// Shared effects go to anyone without the exempt permission, and to operators even
			// when they hold it. The shared section runs second and each block removes before
			// adding, so for the same short effect its value wins over the player's own. For
			// example, own speed 3 and shared speed 1 leave Speed at amplifier 0.
			if (!player.hasPermission("alwayseffects.exempt") || player.isOp()) {
				this.applyEffects(player, this.plugin.getConfigManager().allPath);
			}
		}

	}
	
	@SuppressWarnings("deprecation")
	private void applyEffects(Player player, String path) {
		
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".speed") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".speed");
	        // 60 ticks is three seconds at the normal 20 ticks per second, so the effect fades
	        // unless the task runs again within that time.
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.SPEED, 60, intensity - 1);
	        // Removing first makes the new effect replace any effect of this type the player
	        // already had, whatever its level or source, including one from a potion the player
	        // drank.
	        player.removePotionEffect(PotionEffectType.SPEED);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".slowness") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".slowness");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.SLOW, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.SLOW);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".blindness") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".blindness");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.BLINDNESS, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.BLINDNESS);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".slowdigging") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".slowdigging");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.SLOW_DIGGING);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".fastdigging") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".fastdigging");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.FAST_DIGGING, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.FAST_DIGGING);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".increasedamage") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".increasedamage");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".heal") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".heal");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.HEAL, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.HEAL);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".harm") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".harm");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.HARM, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.HARM);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".jump") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".jump");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.JUMP, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.JUMP);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".confusion") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".confusion");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.CONFUSION, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.CONFUSION);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".regeneration") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".regeneration");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.REGENERATION, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.REGENERATION);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".waterbreathing") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".waterbreathing");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.WATER_BREATHING, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.WATER_BREATHING);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".fireresistance") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".fireresistance");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".damageresistance") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".damageresistance");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".invisibility") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".invisibility");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.INVISIBILITY, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.INVISIBILITY);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".nightvision") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".nightvision");
			// Night vision gets 400 ticks, or 20 seconds, instead of the 60 used by the other
			// short effects.
			PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.NIGHT_VISION, 400, intensity - 1);
			player.removePotionEffect(PotionEffectType.NIGHT_VISION);
			player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".weakness") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".weakness");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.WEAKNESS, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.WEAKNESS);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".poison") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".poison");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.POISON, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.POISON);
	        player.addPotionEffect(alwaysEffect);
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".wither") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".wither");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.WITHER, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.WITHER);
	        player.addPotionEffect(alwaysEffect);
		}
		// Long-lasting effects are applied once, then cleared from a player's own section. The
		// shared section keeps its value and skips each player who already has the effect.
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".healthboost") != 0 && !(path.equals(this.plugin.getConfigManager().allPath) && player.hasPotionEffect(PotionEffectType.HEALTH_BOOST))) {
			// intensity comes from the same key as the check above. The per-player reset happens
			// only after the effect is added, so this run still uses the configured level.
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".healthboost");
	        // 1000000000 ticks is about 579 days at 20 ticks per second, so in practice the effect
	        // lasts until something removes it.
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.HEALTH_BOOST, 1000000000, intensity - 1);
	        player.removePotionEffect(PotionEffectType.HEALTH_BOOST);
	        player.addPotionEffect(alwaysEffect);
	        
	        // Setting the value to 0 makes later runs skip this block. Otherwise each run would
	        // remove and re-add the effect and reset the extra hearts. The change only touches the
	        // loaded config, so it lasts until something saves or reloads it. The shared section is
	        // left as it is, so every online player gets the effect.
	        if (!path.equals(this.plugin.getConfigManager().allPath)) {
	        	this.plugin.getConfigManager().getConfig().set(path + ".healthboost", new Integer(0));
	        }
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".absorption") != 0 && !(path.equals(this.plugin.getConfigManager().allPath) && player.hasPotionEffect(PotionEffectType.ABSORPTION))) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".absorption");
	        // A player's own value is cleared after this block runs, so applying personal
	        // absorption again needs the value set again in the loaded config or a reload.
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.ABSORPTION, 1000000000, intensity - 1);
	        player.removePotionEffect(PotionEffectType.ABSORPTION);
	        player.addPotionEffect(alwaysEffect);
	        
	        // The shared case is recognized by string equality with allPath, so run() must pass
	        // that field's exact value for the shared section to keep its setting.
	        if (!path.equals(this.plugin.getConfigManager().allPath)) {
	        	this.plugin.getConfigManager().getConfig().set(path + ".absorption", new Integer(0));
	        }
		}
		if (this.plugin.getConfigManager().getConfig().getInt(path + ".saturation") != 0) {
			int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".saturation");
	        PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.SATURATION, 60, intensity - 1);
	        player.removePotionEffect(PotionEffectType.SATURATION);
	        player.addPotionEffect(alwaysEffect);
		}
        
        // These effect types are only applied from 1.9 on, so not when the server version string
        // names MC 1.8.
        if (!Bukkit.getVersion().contains("(MC: 1.8") && this.plugin.getConfigManager().getConfig().getInt(path + ".glowing") != 0) {
        	int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".glowing");
            PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.GLOWING, 60, intensity - 1);
            player.removePotionEffect(PotionEffectType.GLOWING);
            player.addPotionEffect(alwaysEffect);
        }
        // The version string is fetched and searched again for each of these four effects. Any
        // server whose version text lacks the "(MC: 1.8" marker is treated as newer and gets them.
        if (!Bukkit.getVersion().contains("(MC: 1.8") && this.plugin.getConfigManager().getConfig().getInt(path + ".levitation") != 0) {
        	int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".levitation");
            PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.LEVITATION, 60, intensity - 1);
            player.removePotionEffect(PotionEffectType.LEVITATION);
            player.addPotionEffect(alwaysEffect);
        }
        if (!Bukkit.getVersion().contains("(MC: 1.8") && this.plugin.getConfigManager().getConfig().getInt(path + ".luck") != 0) {
        	int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".luck");
            PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.LUCK, 60, intensity - 1);
            player.removePotionEffect(PotionEffectType.LUCK);
            player.addPotionEffect(alwaysEffect);
        }
        if (!Bukkit.getVersion().contains("(MC: 1.8") && this.plugin.getConfigManager().getConfig().getInt(path + ".unluck") != 0) {
        	int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".unluck");
            PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.UNLUCK, 60, intensity - 1);
            player.removePotionEffect(PotionEffectType.UNLUCK);
            player.addPotionEffect(alwaysEffect);
        }

        if (this.plugin.getConfigManager().getConfig().getInt(path + ".increasedamage") != 0) {
            int intensity = this.plugin.getConfigManager().getConfig().getInt(path + ".increasedamage");
            PotionEffect alwaysEffect = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 60, intensity - 1);
            player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
            player.addPotionEffect(alwaysEffect);
        }
	}
	
}
