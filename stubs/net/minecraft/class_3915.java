// Stand-in for Minecraft screen Property (intermediary class_3915) (only what acuatardisgadgets calls).
package net.minecraft;

public abstract class class_3915 {
    public static class_3915 method_17403() { // create: a standalone int holder
        return new class_3915() {
            private int value;

            public int method_17407() { return value; }

            public void method_17404(int v) { value = v; }
        };
    }

    public abstract int method_17407(); // get

    public abstract void method_17404(int value); // set
}
