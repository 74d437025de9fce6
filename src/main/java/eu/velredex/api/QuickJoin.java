/*
 * Checks a quick-join shortcut entirely in its compact constructor. Names need 1–32 characters,
 * none of them control characters or the section sign. Proxy targets must be lowercase backend
 * names. Server targets are rewritten to a lowercase ASCII host plus an optional port. Both
 * factories only fix the kind.
 */
package eu.velredex.api;

import java.net.IDN;
import java.util.Locale;
import java.util.Objects;

/** Server-owned shortcut shown in the client's Velredex toolkit. */
public record QuickJoin(String name, Kind kind, String target) {
    public enum Kind {
        SERVER,
        PROXY
    }

    public QuickJoin {
        kind = Objects.requireNonNull(kind);
        // Length counts UTF-16 units, so a supplementary character uses two of the 32.
        if (name == null || name.isBlank() || name.length() > 32 || name.codePoints()
            .anyMatch(codePoint -> Character.isISOControl(codePoint) || codePoint == '§')) {
            throw new IllegalArgumentException("Use a plain destination name of 1–32 characters");
        }
        if (target == null) throw new IllegalArgumentException("Missing destination");
        if (kind == Kind.PROXY) {
            // "lobby-2" passes but "Lobby" fails, since only lowercase matches; the cap is 64
            // characters.
            if (!target.matches("[a-z0-9][a-z0-9_-]{0,63}")) {
                throw new IllegalArgumentException("Invalid proxy server name");
            }
        } else {
            target = normalizeAddress(target);
        }
    }

    public static QuickJoin proxy(String name, String server) {
        return new QuickJoin(name, Kind.PROXY, server);
    }

    public static QuickJoin server(String name, String address) {
        return new QuickJoin(name, Kind.SERVER, address);
    }

    private static String normalizeAddress(String address) {
        if (address.isBlank() || address.length() > 253
            || address.contains("/") || address.contains("@") || address.contains("\\")) {
            throw new IllegalArgumentException("Invalid server address");
        }
        var host = address;
        var port = "";
        var separator = address.lastIndexOf(':');
        if (separator >= 0) {
            // A second colon, as in IPv6 literals, is rejected rather than split.
            if (address.indexOf(':') != separator) throw new IllegalArgumentException("Use a DNS name or IPv4 address");
            try {
                // Parsing normalizes the port, so "host:025565" yields ":25565"; "host:" fails to
                // parse.
                var number = Integer.parseInt(address.substring(separator + 1));
                if (number < 1 || number > 65_535) throw new IllegalArgumentException("Invalid server port");
                port = ":" + number;
            } catch (NumberFormatException exception) {
                throw new IllegalArgumentException("Invalid server port", exception);
            }
            host = address.substring(0, separator);
        }
        // STD3 rules throw on disallowed characters and punycode Unicode labels, so the same host
        // always encodes identically.
        host = IDN.toASCII(host, IDN.USE_STD3_ASCII_RULES).toLowerCase(Locale.ROOT);
        if (host.isBlank() || host.startsWith(".") || host.endsWith(".") || host.contains("..")) {
            throw new IllegalArgumentException("Invalid server host");
        }
        return host + port;
    }
}
