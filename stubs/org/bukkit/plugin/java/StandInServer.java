// Stand-in for the Bukkit API, which no reachable registry serves: a server that starts the plug-in
// named in plugin.yml and connects players whose clients keep what they receive.
package org.bukkit.plugin.java;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;

public final class StandInServer implements Server, Messenger, ServicesManager {
    private final Set<Map.Entry<Plugin, String>> outgoing = new HashSet<>();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public void start() throws Exception {
        String main;
        try (var yml = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            main = new String(yml.readAllBytes(), StandardCharsets.UTF_8).lines()
                .filter(line -> line.startsWith("main:")).findFirst().orElseThrow().substring(5).trim();
        }
        var plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.onEnable();
    }

    public Client connect(String name, String... channels) {
        return new Client(name, Set.of(channels));
    }

    public Messenger getMessenger() {
        return this;
    }

    public ServicesManager getServicesManager() {
        return this;
    }

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(Map.entry(plugin, channel));
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(Map.entry(plugin, channel));
    }

    /**
     * Keeps one provider per service and ignores plugin and priority, unlike Bukkit, which keeps
     * every registration and loads the highest-priority one.
     */
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        services.put(service, provider);
    }

    public <T> T load(Class<T> service) {
        return service.cast(services.get(service));
    }

    public record Message(String channel, byte[] bytes) {
        public String toString() {
            return channel + " " + new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public final class Client implements Player {
        public final String name;
        public final List<Message> received = new ArrayList<>();
        private final Set<String> channels;

        Client(String name, Set<String> channels) {
            this.name = name;
            this.channels = channels;
        }

        public Set<String> getListeningPluginChannels() {
            return channels;
        }

        public void sendPluginMessage(Plugin source, String channel, byte[] message) {
            // Throws IllegalArgumentException where Bukkit throws ChannelNotRegisteredException,
            // and skips Bukkit's message-size check.
            if (!isOutgoingChannelRegistered(source, channel)) throw new IllegalArgumentException(channel);
            if (channels.contains(channel)) received.add(new Message(channel, message));
        }
    }
}
