// Stand-in for Minecraft SimpleFramebuffer.
package net.minecraft;

public class class_6367 extends class_276 {
    /**
     * Everything is ignored; Minecraft allocates a GL framebuffer.
     */
    public class_6367(int width, int height, boolean useDepth, boolean getError) {}
}
