// Stand-in for the Bukkit API, which no registry reachable here serves: a plug-in loaded by the
// stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	
	private final File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	
	/**
	 * Takes plugin.yml from the server that is loading this plug-in, so the data folder and the
	 * commands are known before onEnable.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin() {
		Map<String, Object> description = Bukkit.getServer().getDescription();
		this.dataFolder = new File(Bukkit.getServer().getPluginsFolder(), (String) description.get("name"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			this.commands.put(command.getKey().toLowerCase(), new PluginCommand((String) command.getValue().get("usage")));
		}
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	/**
	 * A command declared in plugin.yml, whatever its case, else null.
	 */
	public PluginCommand getCommand(String name) {
		// Aliases declared in plugin.yml are not looked up here, unlike Bukkit.
		return this.commands.get(name.toLowerCase());
	}
	
	public File getDataFolder() {
		return this.dataFolder;
	}
	
	public InputStream getResource(String filename) {
		return this.getClass().getClassLoader().getResourceAsStream(filename);
	}
}
