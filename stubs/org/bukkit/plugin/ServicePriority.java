// Stand-in for the Bukkit API, which no reachable registry serves.
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest,
    Low,
    Normal,
    High,
    Highest
}
