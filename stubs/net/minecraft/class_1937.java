// Stand-in for Minecraft World: a dimension's blocks (pos -> state), block entities, chunks, biomes, time and entity queries.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936, dev.onyxstudios.cca.api.v3.component.ComponentAccess, net.minecraftforge.common.capabilities.ICapabilityProvider {
    public static final Codec<class_5321<class_1937>> field_25178 = class_5321.method_39154(class_7924.field_41223);
    public static final class_5321<class_1937> field_25179 = key("overworld"), field_25180 = key("the_nether"), field_25181 = key("the_end");
    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    private final class_5321<class_1937> key;
    private final class_2874 type;
    final Map<class_2338, class_2680> blocks = new ConcurrentHashMap<>();
    final Map<class_2338, class_2586> blockEntities = new ConcurrentHashMap<>();
    final Map<Long, class_2818> chunks = new ConcurrentHashMap<>();
    protected class_1966 biomes;
    protected long time;

    protected class_1937(class_5321<class_1937> key, class_2874 type, boolean client) {
        this.key = key;
        this.type = type;
        field_9236 = client;
    }

    private static class_5321<class_1937> key(String id) {
        return class_5321.method_29179(class_7924.field_41223, new class_2960(id));
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_5321<class_2874> method_44013() {
        return type.key();
    }

    public class_2874 method_8597() {
        return type;
    }

    public boolean method_8608() {
        return field_9236;
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    public long method_8510() {
        return time;
    }

    public int method_31607() {
        return type.minY();
    }

    public int method_31600() {
        return type.minY() + type.height();
    }

    public class_2338 method_43126() {
        return new class_2338(0, method_8624(class_2902.class_2903.field_13197, 0, 0), 0);
    }

    public class_2680 method_8320(class_2338 pos) {
        // Unset positions are air, even outside the height limits, where Minecraft gives void air.
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    // Replaces the state; the old block reacts, a block entity is made for a new provider block, neighbours are told (flag 1).
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Unlike Minecraft, there is no height-limit check and no onBlockAdded for the new state.
        pos = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26204() == class_2246.field_10124) blocks.remove(pos);
        else blocks.put(pos, state);
        old.method_26204().method_9536(old, this, pos, state, false);
        class_2586 be = blockEntities.get(pos);
        if (be != null) be.method_31664(state);
        else if (state.method_26204() instanceof class_2343 p) {
            be = p.method_10123(pos, state);
            if (be != null) method_8438(be);
        }
        if ((flags & 1) != 0) method_8452(pos, state.method_26204());
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        // The block always becomes air with flags 3, and unlike Minecraft any fluid at the
        // position and the move flag are ignored.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public void method_8438(class_2586 be) {
        // There is no check that the block at the position has a block entity, while Minecraft
        // skips adding such a block entity.
        be.method_31662(this);
        be.method_10996();
        class_2586 old = blockEntities.put(be.method_11016(), be);
        if (old != null && old != be) old.method_11012();
    }

    public void method_8544(class_2338 pos) {
        class_2586 be = blockEntities.remove(pos);
        if (be != null) be.method_11012();
    }

    public void method_8452(class_2338 pos, class_2248 source) {
        // Neighbours are updated in enum order (down, up, north, south, west, east), while
        // Minecraft goes west, east, down, up, north, south.
        for (class_2350 d : class_2350.values()) {
            class_2338 n = pos.method_10093(d);
            class_2680 s = method_8320(n);
            s.method_26204().method_9612(s, this, n, source, pos, false);
        }
    }

    // Only comparators listen to this, and this world has none.
    public void method_8455(class_2338 pos, class_2248 source) {
    }

    public class_2818 method_8497(int x, int z) {
        return chunks.computeIfAbsent(class_1923.method_8331(x, z), l -> new class_2818(this, new class_1923(x, z)));
    }

    @Override
    public class_2791 method_22342(int x, int z, class_2806 status) {
        return method_8497(x, z);
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        // Quart coordinates go straight to the biome source, without the seeded jitter of
        // Minecraft's biome access.
        return biomes.method_38109(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2, null);
    }

    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored, so any stored block counts as the surface.
        for (int y = method_31600() - 1; y >= method_31607(); y--)
            if (blocks.containsKey(new class_2338(x, y, z))) return y + 1;
        return method_31607();
    }

    public void method_17890(String id, class_22 state) {
        method_8503().method_30002().method_17983().method_17916(id, state);
    }

    static boolean intersects(class_238 a, class_238 b) {
        return a.field_1323 < b.field_1320 && a.field_1320 > b.field_1323 && a.field_1322 < b.field_1325 && a.field_1325 > b.field_1322 && a.field_1321 < b.field_1324 && a.field_1324 > b.field_1321;
    }

    // The loaded entities of this world.
    public abstract class_5577<class_1297> method_31592();

    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (class_1297 e : method_31592().method_31803()) {
            T t = filter.method_31796(e);
            if (t != null && intersects(e.method_5829(), box) && predicate.test(t)) list.add(t);
        }
        return list;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return method_18023(class_5575.method_31795(type), box, predicate);
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return method_18023(class_5575.method_31795(class_1297.class), box, e -> e != except);
    }

    public List<class_1657> method_18464(class_4051 predicate, class_1309 tester, class_238 box) {
        List<class_1657> list = new ArrayList<>();
        // Box overlap decides here, while Minecraft tests whether the player's position lies
        // inside the box.
        for (class_1657 p : method_18456())
            if (intersects(p.method_5829(), box) && predicate.method_18419(tester, p)) list.add(p);
        return list;
    }

    @Override
    public void method_8444(class_1657 player, int event, class_2338 pos, int data) {
    }

    public void method_43276(class_5712 event, class_2338 pos, class_5712.class_7397 emitter) {
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    // One game tick: time moves on, block entities with a ticker tick.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickWorld() {
        time++;
        for (class_2586 be : List.copyOf(blockEntities.values())) {
            class_2680 state = be.method_11010();
            if (!be.method_11015() && state.method_26204() instanceof class_2343 p) {
                class_5558 ticker = p.method_31645(this, state, be.method_11017());
                if (ticker != null) ticker.tick(this, be.method_11016(), state, be);
            }
        }
    }
}
