// Stand-in for the Bukkit API, which no registry reachable here serves: the members that
// AlwaysEffects and the stand-in server call.
package org.bukkit;

public final class Bukkit {
	
	private static Server server;
	
	public static Server getServer() {
		return Bukkit.server;
	}
	
	/**
	 * The server sets itself here when it starts.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
	
	public static String getVersion() {
		return Bukkit.server.getVersion();
	}
}
