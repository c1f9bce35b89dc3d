// Stand-in for Minecraft FilledMapItem (intermediary class_1806) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_1806 extends class_1792 {
    public class_1806(class_1793 settings) { super(settings); }

    public static Integer method_8003(class_1799 stack) { // getMapId
        class_2487 nbt = stack.method_7969();
        return nbt != null && nbt.method_10545("map") ? nbt.method_10550("map") : null;
    }

    public static String method_17440(int id) { return "map_" + id; } // getMapName

    // getMapState: map states are saved data of the server's overworld
    public static class_22 method_7997(Integer id, class_1937 world) {
        // Client worlds get null here, unlike Minecraft.
        return id == null || world.method_8503() == null ? null : world.method_8503().method_30002().method_17983().method_20786(class_22::fromNbt, method_17440(id));
    }
}
