// Stand-in for the TARDIS Mod: EmotionalHandler, the TARDIS's loyalty to each player.
package net.tardis.mod.emotional;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EmotionalHandler {
    private final Map<UUID, Integer> loyalties = new ConcurrentHashMap<>();

    public Map<UUID, Integer> getLoyalties() {
        return loyalties;
    }

    public Optional<Integer> getLoyalty(UUID player) {
        return Optional.ofNullable(loyalties.get(player));
    }

    public void addLoyalty(UUID player, int amount) {
        loyalties.merge(player, amount, Integer::sum);
    }
}
