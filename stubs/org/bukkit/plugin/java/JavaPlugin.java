// Stand-in for the Bukkit API, which no reachable registry serves.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    /**
     * StandInServer.start sets this directly; in Bukkit the field is private and set by the plugin
     * loader.
     */
    Server server;

    @Override
    public final Server getServer() {
        return server;
    }

    public void onEnable() {}
}
