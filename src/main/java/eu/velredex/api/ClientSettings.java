/*
 * Bundles server rules with at most twelve quick joins, checked and copied at construction so
 * every instance can be encoded.
 */
package eu.velredex.api;

import java.util.List;
import java.util.Objects;

/** Module restrictions and server destinations. */
public record ClientSettings(ServerRules rules, List<QuickJoin> quickJoins) {
    public static final ClientSettings DEFAULT = new ClientSettings(ServerRules.NONE, List.of());

    public ClientSettings {
        rules = Objects.requireNonNull(rules);
        // The copy is taken before the size check, so later changes to the caller's list can't
        // break the limit.
        quickJoins = List.copyOf(quickJoins);
        if (quickJoins.size() > 12) {
            throw new IllegalArgumentException("At most 12 Quick Joins are supported");
        }
    }
}
