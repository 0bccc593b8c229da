/*
 * Keeps the plugin's effect settings in one in-memory YAML configuration backed by
 * AlwaysEffects.yml in the plugin's data folder. firstRun seeds that file from the bundled
 * config.yml. addPlayer and the command handlers write effect numbers under <path>.effects keys,
 * and saveYamls writes the memory copy back to disk. Load and save failures are printed rather
 * than thrown, so callers carry on with whatever the memory copy holds.
 */
package com.ixmenix.alwaysEffects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class AlwaysConfig {
	
	private File configFile;
	private FileConfiguration config;
	private AlwaysEffects plugin;
	
	/**
	 * Prefix for the server-wide effects, next to the per-player prefixes of the form
	 * <uuid>.effects.
	 */
	public final String allPath = "all.effects";
	
	public AlwaysConfig(AlwaysEffects plugin) {
		this.plugin = plugin;
		this.configFile = new File(plugin.getDataFolder(), "AlwaysEffects.yml");
		this.config = new YamlConfiguration();
	}
	
	/**
	 * Runs only when the file doesn't exist yet: it creates the data folder, copies and loads the
	 * bundled config.yml, then zeroes the "all" effects in memory.
	 */
	public void firstRun() throws Exception {
		
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
				copy(plugin.getResource("config.yml"), configFile);
				loadYamls();
				// These zeroes exist only in memory until saveYamls runs.
				setDefaults(allPath);
		}
	}
	
	public void copy(InputStream in, File file) {
		
		try {
	  	  OutputStream out = new FileOutputStream(file);
	  	  byte[] buf = new byte[1024];
	  	  int len;
	  	  
	  	  // read returns -1 at end of stream, so the loop copies 1024-byte chunks until then.
	  	  while((len=in.read(buf))>0){
	  		  out.write(buf,0,len);
	  	  }
	  	  
	  	  out.close();
	  	  in.close();
	  	  
		} catch (Exception e) {
	  	  e.printStackTrace();
		}
	}
	
	public void addPlayer(Player player) {
		String playerPath = player.getUniqueId().toString() + ".effects";
			
		setDefaults(playerPath);
	}
	
	/**
	 * Sets each of the 27 effect keys under path to 0, overwriting any value already there.
	 */
	private void setDefaults(String path) {
		
		config.set(path + ".speed", new Integer(0));
		config.set(path + ".slowness", new Integer(0));
		config.set(path + ".blindness", new Integer(0));
		config.set(path + ".slowdigging", new Integer(0));
		config.set(path + ".fastdigging", new Integer(0));
		config.set(path + ".strength", new Integer(0));
		config.set(path + ".heal", new Integer(0));
		config.set(path + ".harm", new Integer(0));
		config.set(path + ".jump", new Integer(0));
		config.set(path + ".confusion", new Integer(0));
		config.set(path + ".regeneration", new Integer(0));
		config.set(path + ".damageresistance", new Integer(0));
		config.set(path + ".fireresistance", new Integer(0));
		config.set(path + ".waterbreathing", new Integer(0));
		config.set(path + ".invisibility", new Integer(0));
		config.set(path + ".nightvision", new Integer(0));
		config.set(path + ".weakness", new Integer(0));
		config.set(path + ".poison", new Integer(0));
		config.set(path + ".wither", new Integer(0));
		config.set(path + ".healthboost", new Integer(0));
		config.set(path + ".absorption", new Integer(0));
		config.set(path + ".saturation", new Integer(0));
		config.set(path + ".glowing", new Integer(0));
		config.set(path + ".levitation", new Integer(0));
		config.set(path + ".luck", new Integer(0));
		config.set(path + ".unluck", new Integer(0));
		config.set(path + ".increasedamage", new Integer(0));
	}
	
	public void saveYamls() {
	    try {
	        config.save(configFile);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
	
	public void loadYamls() {
	    try {
	        // If the file can't be read, the error is only printed.
	        config.load(configFile);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	public FileConfiguration getConfig() {
	    return config;
	}

}
