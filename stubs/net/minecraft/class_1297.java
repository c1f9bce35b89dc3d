// Stand-in for Minecraft Entity: type, world, UUID, position (chunk pos kept in step), rotation, riding, removal, NBT of position.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements class_5568, class_1275 {
    private final class_1299<?> type;
    private class_1937 field_6002;
    protected UUID uuid = UUID.randomUUID();
    private class_243 pos = new class_243(0, 0, 0);
    private class_2338 blockPos = new class_2338(0, 0, 0);
    private class_1923 chunkPos = new class_1923(0, 0);
    private float yaw, pitch;
    public float field_5982, field_6004;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_5529 removalReason;
    private boolean sneaking;
    protected class_270 team;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        field_6002 = world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return field_6002;
    }

    void setWorld(class_1937 world) {
        field_6002 = world;
    }

    public MinecraftServer method_5682() {
        return field_6002.method_8503();
    }

    @Override
    public UUID method_5667() {
        return uuid;
    }

    /**
     * Read from the type alone here, so it stays fixed as a slime changes size, unlike Minecraft,
     * where slime dimensions scale with size.
     */
    public float method_17681() {
        return type.width;
    }

    public float method_17682() {
        return type.height;
    }

    public class_243 method_19538() {
        return pos;
    }

    @Override
    public class_2338 method_24515() {
        return blockPos;
    }

    public class_1923 method_31476() {
        return chunkPos;
    }

    public class_2338 method_23312() {
        return class_2338.method_49637(pos.field_1352, pos.field_1351 - 0.2, pos.field_1350);
    }

    // Sets the raw position; block pos and chunk pos follow when the block changes.
    public final void method_23327(double x, double y, double z) {
        if (pos.field_1352 == x && pos.field_1351 == y && pos.field_1350 == z) return;
        pos = new class_243(x, y, z);
        int bx = (int) Math.floor(x), by = (int) Math.floor(y), bz = (int) Math.floor(z);
        if (bx != blockPos.method_10263() || by != blockPos.method_10264() || bz != blockPos.method_10260()) {
            blockPos = new class_2338(bx, by, bz);
            if (bx >> 4 != chunkPos.field_9181 || bz >> 4 != chunkPos.field_9180) chunkPos = new class_1923(bx >> 4, bz >> 4);
        }
    }

    /**
     * Also moves each passenger to this entity's height above the new point; Minecraft's
     * setPosition moves only this entity and its box.
     */
    public void method_5814(double x, double y, double z) {
        method_23327(x, y, z);
        for (class_1297 p : passengers) p.method_5814(x, y + type.height, z);
    }

    public class_238 method_5829() {
        double w = type.width / 2;
        return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w, pos.field_1352 + w, pos.field_1351 + type.height, pos.field_1350 + w);
    }

    public double method_5649(double x, double y, double z) {
        double dx = pos.field_1352 - x, dy = pos.field_1351 - y, dz = pos.field_1350 - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5707(class_243 v) {
        return method_5649(v.field_1352, v.field_1351, v.field_1350);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public class_270 method_5781() {
        return team;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43471(type.translationKey());
    }

    public void method_5773() {
        field_5982 = yaw;
        field_6004 = pitch;
        if (vehicle != null) method_5814(vehicle.pos.field_1352, vehicle.pos.field_1351 + vehicle.type.height, vehicle.pos.field_1350);
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1269 method_5664(class_1657 player, class_243 hitPos, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_5848() {
        if (vehicle == null) return;
        class_1297 v = vehicle;
        vehicle = null;
        v.method_5793(this);
    }

    /**
     * Adds without checking the passenger's vehicle, where Minecraft throws unless the passenger
     * already rides this entity.
     */
    protected void method_5627(class_1297 passenger) {
        passengers.add(passenger);
    }

    protected void method_5793(class_1297 passenger) {
        passengers.remove(passenger);
    }

    public List<class_1297> method_5685() {
        return List.copyOf(passengers);
    }

    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    public boolean method_5817() {
        for (class_1297 p : passengers) if (p instanceof class_1657 || p.method_5817()) return true;
        return false;
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public class_1297 method_5668() {
        return vehicle == null ? this : vehicle.method_5668();
    }

    public boolean method_31481() {
        return removalReason != null;
    }

    public class_5529 method_35049() {
        return removalReason;
    }

    // Marks the entity removed; a destroying reason also takes it out of its server world and off its vehicle.
    @Override
    public void method_31745(class_5529 reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.method_31486()) {
            method_5848();
            for (class_1297 p : method_5685()) p.method_5848();
            if (field_6002 instanceof class_3218 w) w.removeEntity(this);
        }
    }

    public void method_5650(class_5529 reason) {
        method_31745(reason);
    }

    public void method_31472() {
        method_5650(class_5529.field_26999);
    }

    void unsetRemoved() {
        removalReason = null;
    }

    // Moves this entity into another server world at the same coordinates.
    public class_1297 method_5731(class_3218 destination) {
        // Moves this same instance and returns it; Minecraft creates a new entity of the type in
        // the destination, copies this one into it and returns that copy.
        if (field_6002 instanceof class_3218 from && from != destination) {
            method_5848();
            from.removeEntity(this);
            field_6002 = destination;
            destination.method_18769(this);
        }
        return this;
    }

    public class_2487 method_5647(class_2487 nbt) {
        // Writes only the position; Minecraft's entity NBT also holds motion, rotation, UUID and
        // more.
        class_243.field_38277.encodeStart(class_2509.field_11560, pos).result().ifPresent(t -> nbt.method_10566("Pos", t));
        return nbt;
    }

    public enum class_5529 {
        field_26998(true), field_26999(true), field_27000(false), field_27001(false);

        private final boolean destroy;

        class_5529(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean method_31486() {
            return destroy;
        }
    }
}
