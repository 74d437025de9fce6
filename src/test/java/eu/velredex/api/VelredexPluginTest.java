/*
 * Runs the real plug-in inside StandInServer. The constructor starts the server, which reads
 * plugin.yml and enables the plug-in, then loads the API from its services manager. One client
 * listens on CHANNEL and one on nothing, so each test can compare a modded and a vanilla client.
 */
package eu.velredex.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.Test;

class VelredexPluginTest {
    private final StandInServer server = new StandInServer();
    private final VelredexApi api;
    private final StandInServer.Client modded = server.connect("Alex", VelredexApi.CHANNEL);
    private final StandInServer.Client vanilla = server.connect("Steve");
    private final ClientSettings settings = new ClientSettings(ServerRules.NONE,
        List.of(QuickJoin.proxy("Lobby", "lobby")));

    /**
     * Field initializers run before this body, so both clients are connected before start, which
     * connect does not need.
     */
    VelredexPluginTest() throws Exception {
        server.start();
        api = server.getServicesManager().load(VelredexApi.class);
    }

    @Test
    void supportsOnlyClientsListeningOnTheChannel() {
        assertTrue(api.supportsVelredex(modded));
        assertFalse(api.supportsVelredex(vanilla));
    }

    @Test
    void setSettingsSendsThePolicyToListeningClients() {
        api.setSettings(modded, settings);
        // The vanilla send is dropped without an exception, so setting policy for any player is
        // allowed.
        api.setSettings(vanilla, settings);
        assertEquals(1, modded.received.size());
        assertEquals(VelredexApi.CHANNEL, modded.received.get(0).channel());
        assertArrayEquals(PolicyWire.encode(settings), modded.received.get(0).bytes());
        assertEquals(List.of(), vanilla.received);
        // The stored settings match what was set, independent of delivery.
        assertEquals(settings, api.settings(modded));
    }

    @Test
    void resetSettingsSendsTheDefaultPolicy() {
        api.setSettings(modded, settings);
        api.resetSettings(modded);
        // Index 1 because the earlier setSettings produced message 0; reset sends a second message
        // instead of clearing the first.
        assertArrayEquals(PolicyWire.encode(ClientSettings.DEFAULT), modded.received.get(1).bytes());
        assertEquals(ClientSettings.DEFAULT, api.settings(modded));
    }
}
