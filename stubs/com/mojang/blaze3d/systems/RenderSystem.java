// Stand-in for Mojang RenderSystem (blaze3d): keeps the model-view stack; draws nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5944;
import net.minecraft.class_8251;
import org.joml.Matrix4f;

/**
 * All methods but getModelViewStack are empty, so no GL state is set and no render-thread check is
 * made, unlike Mojang's RenderSystem.
 */
public class RenderSystem {
    private static final class_4587 MODEL_VIEW = new class_4587();

    public static class_4587 getModelViewStack() { return MODEL_VIEW; }

    public static void setProjectionMatrix(Matrix4f m, class_8251 sorter) {}

    public static void backupProjectionMatrix() {}

    public static void restoreProjectionMatrix() {}

    public static void setShader(Supplier<class_5944> s) {}

    public static void setShaderTexture(int slot, class_2960 texture) {}

    public static void setShaderTexture(int slot, int glId) {}

    public static void applyModelViewMatrix() {}

    public static void disableScissor() {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void enableCull() {}

    public static void disableCull() {}

    public static void enableDepthTest() {}

    public static void depthMask(boolean mask) {}

    public static void colorMask(boolean r, boolean g, boolean b, boolean a) {}
}
