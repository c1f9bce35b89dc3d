// Stand-in for Mojang GlStateManager (blaze3d): no GL here.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    /**
     * Empty here; blaze3d turns on the GL scissor test.
     */
    public static void _enableScissorTest() {}
}
