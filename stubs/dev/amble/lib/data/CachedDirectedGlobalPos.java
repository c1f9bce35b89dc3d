// Stand-in for amblekit: CachedDirectedGlobalPos, a dimension + block position + 16-step rotation (only what acuatardisgadgets and the AIT stand-in call), to and from NBT.
package dev.amble.lib.data;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class CachedDirectedGlobalPos {
    private final MinecraftServer server;
    private final class_5321<class_1937> dimension;
    private final class_2338 pos;
    private final byte rotation;

    private CachedDirectedGlobalPos(MinecraftServer server, class_5321<class_1937> dimension, class_2338 pos, byte rotation) {
        this.server = server;
        this.dimension = dimension;
        this.pos = pos;
        this.rotation = rotation;
    }

    public static CachedDirectedGlobalPos create(class_3218 world, class_2338 pos, byte rotation) {
        return new CachedDirectedGlobalPos(world.method_8503(), world.method_27983(), pos, rotation);
    }

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("dimension", dimension.method_29177().toString());
        nbt.method_10544("pos", pos.method_10063());
        nbt.method_10569("rotation", rotation);
        return nbt;
    }

    public static CachedDirectedGlobalPos fromNbt(MinecraftServer server, class_2487 nbt) {
        return new CachedDirectedGlobalPos(server, class_5321.method_29179(class_7924.field_41223, new class_2960(nbt.method_10558("dimension"))),
                class_2338.method_10092(nbt.method_10537("pos")), (byte) nbt.method_10550("rotation"));
    }

    public class_5321<class_1937> getDimension() { return dimension; }
    public class_2338 getPos() { return pos; }
    public byte getRotation() { return rotation; }
    public float getRotationDegrees() { return rotation * 22.5f; }
    // Null while no world of that key is loaded.
    public class_3218 getWorld() { return server.method_3847(dimension); }
    public CachedDirectedGlobalPos world(class_5321<class_1937> key) { return new CachedDirectedGlobalPos(server, key, pos, rotation); }
    public CachedDirectedGlobalPos pos(class_2338 p) { return new CachedDirectedGlobalPos(server, dimension, p, rotation); }
    public CachedDirectedGlobalPos rotation(byte r) { return new CachedDirectedGlobalPos(server, dimension, pos, (byte) (r & 15)); }
}
