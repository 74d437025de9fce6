// Example: the stand-in server starts the plug-in; one client listens on the channel, one does not.
package example;

import eu.velredex.api.ClientSettings;
import eu.velredex.api.QuickJoin;
import eu.velredex.api.ServerRules;
import eu.velredex.api.VelredexApi;
import java.util.List;
import java.util.Set;
import org.bukkit.plugin.java.StandInServer;

public final class VelredexExample {
    public static void main(String[] args) throws Exception {
        var server = new StandInServer();
        server.start();
        var players = List.of(server.connect("Alex", VelredexApi.CHANNEL), server.connect("Steve"));
        var api = server.getServicesManager().load(VelredexApi.class);
        var settings = new ClientSettings(
            new ServerRules(Set.of("freelook", "hit_range"), true),
            List.of(QuickJoin.server("Survival", "mc.example.org:25565"), QuickJoin.proxy("Lobby", "lobby")));
        for (var player : players) {
            System.out.println(player.name + " supportsVelredex: " + api.supportsVelredex(player));
            api.setSettings(player, settings);
            System.out.println(player.name + " settings: " + api.settings(player));
        }
        api.resetSettings(players.get(0));
        for (var player : players) {
            System.out.println(player.name + " received: " + player.received);
        }
    }
}
