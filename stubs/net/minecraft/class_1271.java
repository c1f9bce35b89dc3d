// Stand-in for Minecraft: TypedActionResult (only what acuatardisgadgets calls).
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;

    /**
     * This stub drops the value. Minecraft's TypedActionResult keeps it and returns it from
     * getValue.
     */
    public class_1271(class_1269 result, T value) { this.result = result; }

    public class_1269 method_5467() { return result; } // getResult
}
