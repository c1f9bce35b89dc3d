// Stand-in for Minecraft: ConstantIntProvider (only what acuatardisgadgets calls).
package net.minecraft;

public class class_6016 extends class_6017 {
    final int value;

    private class_6016(int value) { this.value = value; }

    public static class_6016 method_34998(int value) { return new class_6016(value); } // create
    @Override public int method_35008(class_5819 random) { return value; }
    @Override public int method_35009() { return value; }
    @Override public boolean equals(Object o) { return o instanceof class_6016 c && c.value == value; }
    @Override public int hashCode() { return value; }
}
