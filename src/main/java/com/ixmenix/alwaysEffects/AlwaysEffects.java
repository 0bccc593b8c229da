/*
 * Plugin entry point: on enable it sends both commands to one executor, loads or creates the
 * config and starts AlwaysScheduler; on disable it saves the config.
 */
package com.ixmenix.alwaysEffects;

import org.bukkit.plugin.java.JavaPlugin;

public class AlwaysEffects extends JavaPlugin {
	
	private AlwaysConfig configManager = new AlwaysConfig(this);
	
	@Override
	public void onEnable() {
		
		AlwaysCommands commandExecutor = new AlwaysCommands(this);
		getCommand("AlwaysEffects").setExecutor(commandExecutor);
		getCommand("AE").setExecutor(commandExecutor);
		
		this.configManager.loadYamls();
		
		try {
			this.configManager.firstRun();
		} catch (Exception e) {
	  	  	e.printStackTrace();
		}
		
		// Runs at once, then every 20 ticks.
		new AlwaysScheduler(this).runTaskTimer(this, 0L, 20L);
	}
	
	@Override
	public void onDisable() {
		configManager.saveYamls();
	}
	
	public AlwaysConfig getConfigManager() {
		
		return configManager;
	}
}
