// Stand-in for the Bukkit API, which no registry reachable here serves.
package org.bukkit.plugin;

public interface Plugin {
}
