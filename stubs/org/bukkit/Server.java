// Stand-in for the Bukkit API, which no reachable registry serves.
package org.bukkit;

import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;

public interface Server {
    Messenger getMessenger();

    ServicesManager getServicesManager();
}
