/*
 * Checks how the policy types validate and how they are encoded. QuickJoin normalizes or rejects
 * addresses and names. ServerRules refuses unknown modules. ClientSettings caps its quick joins.
 * PolicyWire.encode yields a fixed JSON text.
 */
package eu.velredex.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class PolicyTest {
    @Test
    void serverJoinStoresTheNormalizedAddress() {
        // Case is lowered and the port loses its plus sign and leading zero, so
        // "Mc.Example.ORG:+025565" becomes "mc.example.org:25565".
        assertEquals("mc.example.org:25565", QuickJoin.server("Survival", "Mc.Example.ORG:+025565").target());
        // A non-ASCII host is kept in its ASCII-compatible "xn--" form.
        assertEquals("xn--bcher-kva.example", QuickJoin.server("Books", "bücher.example").target());
    }

    @Test
    void serverJoinRejectsBadAddressesAndNames() {
        // The cases are an extra colon, ports 0 and 65536 outside the accepted range, an empty
        // port, a path, user info, an empty host and a space.
        for (var address : List.of("a:1:2", "a:0", "a:65536", "a:", "a/b", "me@a", ":25565", "a b")) {
            assertThrows(IllegalArgumentException.class, () -> QuickJoin.server("Survival", address), address);
        }
        // The cases are a blank name, a 33-character name (so names stay at or under 32), a "§"
        // formatting code and a line break.
        for (var name : List.of(" ", "x".repeat(33), "§aSurvival", "Sur\nvival")) {
            assertThrows(IllegalArgumentException.class, () -> QuickJoin.server(name, "mc.example.org"), name);
        }
    }

    @Test
    void proxyJoinTakesOnlyProxyServerNames() {
        assertEquals("lobby_1", QuickJoin.proxy("Lobby", "lobby_1").target());
        // Proxy server names reject upper case, 65 characters and a leading hyphen, while
        // "lobby_1" passes.
        for (var server : List.of("Lobby", "a".repeat(65), "-lobby")) {
            assertThrows(IllegalArgumentException.class, () -> QuickJoin.proxy("Lobby", server), server);
        }
    }

    @Test
    void unsupportedModuleRejectsTheRuleSet() {
        // One unknown module refuses the whole set rather than being dropped from it.
        assertThrows(IllegalArgumentException.class, () -> new ServerRules(Set.of("freelook", "xray"), false));
    }

    @Test
    void settingsTakeAtMostTwelveQuickJoins() {
        var join = QuickJoin.proxy("Lobby", "lobby");
        // Twelve passes and thirteen throws, so the cap is exactly twelve.
        new ClientSettings(ServerRules.NONE, Collections.nCopies(12, join));
        assertThrows(IllegalArgumentException.class,
            () -> new ClientSettings(ServerRules.NONE, Collections.nCopies(13, join)));
    }

    @Test
    void encodesTheDefaultPolicy() {
        assertEquals("{\"version\":1,\"modules\":{},\"options\":{},\"quickJoins\":[],\"proxyJoins\":[]}",
            new String(PolicyWire.encode(ClientSettings.DEFAULT), StandardCharsets.UTF_8));
    }

    @Test
    void encodesAFullPolicy() {
        var settings = new ClientSettings(new ServerRules(Set.of("hit_range", "freelook"), true),
            List.of(QuickJoin.proxy("Lobby", "lobby"), QuickJoin.server("A \"B\" \\ C", "mc.example.org:25565")));
        // The expected text lists modules in alphabetical order although the Set has none, maps
        // each to false and shows the true flag as "fullbright.gamma": false. Server joins go to
        // quickJoins and proxy joins to proxyJoins, with quotes and backslashes escaped.
        assertEquals("{\"version\":1,\"modules\":{\"freelook\":false,\"hit_range\":false},"
                + "\"options\":{\"fullbright.gamma\":false},"
                + "\"quickJoins\":[{\"name\":\"A \\\"B\\\" \\\\ C\",\"address\":\"mc.example.org:25565\"}],"
                + "\"proxyJoins\":[{\"name\":\"Lobby\",\"server\":\"lobby\"}]}",
            new String(PolicyWire.encode(settings), StandardCharsets.UTF_8));
    }
}
