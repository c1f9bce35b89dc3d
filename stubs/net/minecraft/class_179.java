// Stand-in for Minecraft Criterion (intermediary class_179) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_179<T extends class_184> {
    class_2960 method_794(); // getId

    class_184 method_795(JsonObject json, class_5257 context); // conditionsFromJson

    // a player's advancement progress listens for conditions through these
    void beginTracking(class_3222 player, Listener<T> listener);

    record Listener<T extends class_184>(T conditions, Runnable grant) {}
}
