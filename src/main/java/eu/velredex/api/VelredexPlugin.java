/*
 * Publishes the Velredex API as a Bukkit plug-in. On enable it registers the outgoing channel and
 * registers itself as the VelredexApi service, so other plug-ins load it from the services
 * manager. setSettings encodes a policy with PolicyWire, records it for the player and sends it on
 * the channel. settings reads that record back.
 */
package eu.velredex.api;

import java.util.Map;
import java.util.WeakHashMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/** Registers the policy channel and offers the API through the services manager. */
public final class VelredexPlugin extends JavaPlugin implements VelredexApi {
    // The server makes a new Player at each login, so the settings end with the connection.
    private final Map<Player, ClientSettings> players = new WeakHashMap<>();

    @Override
    public void onEnable() {
        // Must run before any setSettings call, since sending on a channel the plug-in has not
        // registered throws.
        getServer().getMessenger().registerOutgoingPluginChannel(this, CHANNEL);
        getServer().getServicesManager().register(VelredexApi.class, this, this, ServicePriority.Normal);
    }

    @Override
    public boolean supportsVelredex(Player player) {
        // A client counts as supporting Velredex only once it has announced that it listens on
        // CHANNEL.
        return player.getListeningPluginChannels().contains(CHANNEL);
    }

    @Override
    public ClientSettings settings(Player player) {
        // Players never given settings, or whose Player object has been collected, read as
        // DEFAULT.
        return players.getOrDefault(player, ClientSettings.DEFAULT);
    }

    /** The server drops the message when the client does not listen on the channel. */
    @Override
    public void setSettings(Player player, ClientSettings settings) {
        // Encoding comes before the put, so a failing encode leaves the stored settings and the
        // client untouched.
        var payload = PolicyWire.encode(settings);
        // Stored even for clients that do not listen, so settings returns what was last set
        // whether or not it was delivered.
        players.put(player, settings);
        player.sendPluginMessage(this, CHANNEL, payload);
    }

    /** The client is sent the DEFAULT policy so that it lifts its restrictions. */
    @Override
    public void resetSettings(Player player) {
        setSettings(player, ClientSettings.DEFAULT);
    }
}
