// Stand-in for the Bukkit API, which no registry reachable here serves: a command declared in
// plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {
	
	private CommandExecutor executor;
	
	public PluginCommand(String usage) {
		super(usage);
	}
	
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
	
	/**
	 * Runs the executor; when it returns false the sender gets the usage, for the label typed.
	 */
	public void execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, an unset executor throws here.
		if (!this.executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(this.usage.replace("<command>", label));
		}
	}
}
