// Stand-in for Minecraft RenderLayer: a named layer.
package net.minecraft;

public record class_1921(String name) {
    private static final class_1921 END_PORTAL = new class_1921("end_portal");

    public static class_1921 method_23574() { return END_PORTAL; } // getEndPortal
}
