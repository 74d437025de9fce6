package eu.velredex.api;

import org.bukkit.entity.Player;

/** Plugin-message policy API. */
public interface VelredexApi {
    /** Both sides must use this exact channel and version. */
    String CHANNEL = "velredex:policy_v1";

    boolean supportsVelredex(Player player);

    ClientSettings settings(Player player);

    void setSettings(Player player, ClientSettings settings);

    void resetSettings(Player player);
}
