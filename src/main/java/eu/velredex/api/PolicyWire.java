/*
 * Builds the policy JSON by hand from client settings. Blocked modules are written in sorted
 * order, each mapped to false, followed by an optional gamma option. Quick joins are then split
 * into one array per kind, and the UTF-8 result is rejected above 16 KiB.
 */
package eu.velredex.api;

import java.nio.charset.StandardCharsets;

/** Dependency-free UTF-8 encoding for the versioned policy JSON. */
public final class PolicyWire {
    public static byte[] encode(ClientSettings settings) {
        var encoded = new StringBuilder("{\"version\":1,\"modules\":{");
        var comma = false;
        // Sorting keeps the output byte-identical for equal sets, because Set.copyOf iteration
        // order is unspecified.
        for (var module : settings.rules().blockedModules().stream().sorted().toList()) {
            if (comma) encoded.append(',');
            encoded.append(quote(module)).append(":false");
            comma = true;
        }
        encoded.append("},\"options\":{");
        if (settings.rules().blockGamma()) encoded.append("\"fullbright.gamma\":false");
        encoded.append('}');
        // Kinds run in enum order, so SERVER joins fill quickJoins with an address field, then
        // PROXY joins fill proxyJoins with a server field.
        for (var kind : QuickJoin.Kind.values()) {
            encoded.append(kind == QuickJoin.Kind.SERVER ? ",\"quickJoins\":[" : ",\"proxyJoins\":[");
            comma = false;
            for (var join : settings.quickJoins()) {
                if (join.kind() != kind) continue;
                if (comma) encoded.append(',');
                encoded
                    .append("{\"name\":")
                    .append(quote(join.name()))
                    .append(kind == QuickJoin.Kind.SERVER ? ",\"address\":" : ",\"server\":")
                    .append(quote(join.target()))
                    .append('}');
                comma = true;
            }
            encoded.append(']');
        }
        var payload = encoded.append('}').toString().getBytes(StandardCharsets.UTF_8);
        if (payload.length > 16_384) throw new IllegalArgumentException("Policy exceeds 16 KiB");
        return payload;
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added for a quote isn't
     * escaped again.
     */
    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private PolicyWire() {}
}
