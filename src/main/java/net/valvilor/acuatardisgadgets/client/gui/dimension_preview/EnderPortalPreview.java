/*
 * Stateless preview that fills its whole box with the render layer from class_1921.method_23574.
 * Only one instance exists, and its unit codec decodes to it with no fields and encodes none, so
 * every decoded EnderPortalPreview is the same object. width and height always report the full
 * maximum.
 */
package net.valvilor.acuatardisgadgets.client.gui.dimension_preview;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1921;
import net.minecraft.class_332;

public class EnderPortalPreview implements DimensionPreview {

    private static final EnderPortalPreview INSTANCE = new EnderPortalPreview();
    public static final MapCodec<EnderPortalPreview> CODEC = MapCodec.unit(EnderPortalPreview.INSTANCE);


    public static EnderPortalPreview getInstance() {
        return INSTANCE;
    }

    private EnderPortalPreview() {}

    @Override
    public void render(class_332 guiGraphics, int x, int y, int maxWidth, int maxHeight, int mouseX, int mouseY, float partialTick) {
        // Fills from (x, y) to (x + maxWidth, y + maxHeight); a 64 by 32 box at (10, 20) ends at
        // (74, 52).
        guiGraphics.method_51739(class_1921.method_23574(), x, y, x + maxWidth, y + maxHeight, 0);
    }

    @Override
    public int width(int x, int y, int maxWidth, int maxHeight) {
        return maxWidth;
    }

    @Override
    public int height(int x, int y, int maxWidth, int maxHeight) {
        return maxHeight;
    }

    @Override
    public MapCodec<? extends DimensionPreview> codec() {
        return CODEC;
    }
}
