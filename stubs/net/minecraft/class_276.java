// Stand-in for Minecraft Framebuffer: a color texture id, bound/deleted state.
package net.minecraft;

public abstract class class_276 {
    private static int nextId = 1;
    private int colorAttachment;
    public static class_276 bound;

    protected class_276() {
        // Counter ids, no GL textures.
        colorAttachment = nextId++;
    }

    public void method_1235(boolean setViewport) { bound = this; } // beginWrite

    public void method_1238() { colorAttachment = -1; if (bound == this) bound = null; } // delete

    public int method_30277() { return colorAttachment; } // getColorAttachment
}
