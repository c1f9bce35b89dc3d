// Stand-in for Minecraft BufferRenderer: takes a built buffer and draws nothing.
package net.minecraft;

public class class_286 {
    public static void method_43433(class_287.BuiltBuffer buffer) {} // drawWithGlobalProgram
}
