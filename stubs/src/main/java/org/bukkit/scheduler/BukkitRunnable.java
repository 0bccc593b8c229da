// Stand-in for the Bukkit API, which no registry reachable here serves.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	
	/**
	 * Runs the task on the server's ticks, first after delay ticks, then every period ticks.
	 */
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		Bukkit.getServer().scheduleTimer(this, delay, period);
	}
}
