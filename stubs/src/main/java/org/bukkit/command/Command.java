// Stand-in for the Bukkit API, which no registry reachable here serves.
package org.bukkit.command;

public abstract class Command {
	
	/**
	 * The usage line from plugin.yml, with "<command>" where the typed label goes.
	 */
	protected final String usage;
	
	protected Command(String usage) {
		this.usage = usage;
	}
}
