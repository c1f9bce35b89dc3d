// Stand-in for Minecraft AbstractCriterion (intermediary class_4558): per-player listeners, granted when their conditions match (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_4558<T extends class_195> implements class_179<T> {
    /**
     * Keyed by player UUID; Minecraft keys listeners by the player's advancement tracker.
     */
    private final Map<UUID, Set<Listener<T>>> listeners = new HashMap<>();

    public void beginTracking(class_3222 player, Listener<T> listener) {
        listeners.computeIfAbsent(player.method_5667(), k -> new LinkedHashSet<>()).add(listener);
    }

    public void endTracking(class_3222 player) { listeners.remove(player.method_5667()); }

    protected abstract T method_27854(JsonObject json, class_5258 player, class_5257 context); // conditionsFromJson

    public final T method_27853(JsonObject json, class_5257 context) {
        return method_27854(json, class_5258.fromJson(json.get("player")), context);
    }

    // trigger: grants every listener of this player whose conditions pass the predicate and whose player predicate matches
    protected void method_22510(class_3222 player, Predicate<T> predicate) {
        Set<Listener<T>> set = listeners.get(player.method_5667());
        if (set == null || set.isEmpty()) return;
        class_47 ctx = new class_47.class_48(new class_8567.class_8568(player.method_51469()).method_51874(class_181.field_1226, player)
                .method_51874(class_181.field_24424, player.method_19538()).method_51875(class_173.ADVANCEMENT_ENTITY)).method_309(null);
        for (Listener<T> l : List.copyOf(set))
            if (predicate.test(l.conditions()) && l.conditions().method_27790().test(ctx)) l.grant().run();
    }
}
