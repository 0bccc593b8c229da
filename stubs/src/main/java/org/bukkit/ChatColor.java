// Stand-in for the Bukkit API, which no registry reachable here serves: the colours and formats
// that AlwaysEffects uses.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), STRIKETHROUGH('m'), RED('c'), YELLOW('e'), BOLD('l'), RESET('r');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	/**
	 * The section sign and the code character, as chat reads them.
	 */
	@Override
	public String toString() {
		return "\u00A7" + this.code;
	}
}
