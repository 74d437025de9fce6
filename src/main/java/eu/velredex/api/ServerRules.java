/*
 * Pairs a set of blocked modules with a gamma flag, rejecting modules outside the fixed supported
 * list.
 */
package eu.velredex.api;

import java.util.Set;

/** Mandatory rules for the protocol currently supported by the mod. */
public record ServerRules(Set<String> blockedModules, boolean blockGamma) {
    public static final Set<String> SUPPORTED = Set.of(
        "health_indicator", "hit_range", "shield_status", "fullbright", "fly_speed", "freelook", "stretched_res"
    );
    public static final ServerRules NONE = new ServerRules(Set.of(), false);

    public ServerRules {
        // Checks the copy, so the caller's set can't change afterward; null elements throw.
        blockedModules = Set.copyOf(blockedModules);
        if (!SUPPORTED.containsAll(blockedModules)) {
            throw new IllegalArgumentException("Unsupported mod rule");
        }
    }
}
