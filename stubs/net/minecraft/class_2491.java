// Stand-in for Minecraft NbtEnd: the empty NBT value (NbtOps.empty()).
package net.minecraft;

import java.io.DataOutput;

public final class class_2491 implements class_2520 {
    public static final class_2491 INSTANCE = new class_2491();

    private class_2491() {}

    @Override public byte method_10711() { return 0; }
    @Override public class_2520 method_10707() { return this; }
    @Override public void method_10713(DataOutput out) {}
    @Override public String toString() { return "END"; }
}
