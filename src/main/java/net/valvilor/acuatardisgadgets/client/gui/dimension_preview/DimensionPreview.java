/*
 * Contract for previews drawn inside a bounded box, plus a codec that picks each preview type from
 * a client registry. REGISTRY_CODEC dispatches on codec(), so each implementation returns the
 * MapCodec registered for its type. supplyDimension lets a preview be tied to a dimension key
 * before rendering; the default returns the preview unchanged.
 */
package net.valvilor.acuatardisgadgets.client.gui.dimension_preview;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.valvilor.acuatardisgadgets.client.registry.DimensionPreviewRegistry;
import net.minecraft.class_1937;
import net.minecraft.class_332;
import net.minecraft.class_5321;
import net.minecraft.class_5699;

public interface DimensionPreview {

    /**
     * Built lazily through the supplier, so the registry is looked up only when the codec is first
     * used; the registry codec reads the type entry and dispatch then uses that entry's MapCodec.
     */
    Codec<DimensionPreview> REGISTRY_CODEC = class_5699.method_39240(() -> (DimensionPreviewRegistry.REGISTRY
            .registry()
            .get())
            .method_39673().dispatch(DimensionPreview::codec, MapCodec::codec));

    default DimensionPreview supplyDimension(class_5321<class_1937> dimension) {
        return this;
    }

    void render(class_332 guiGraphics, int x, int y, int maxWidth, int maxHeight, int mouseX, int mouseY, float partialTick);

    /**
     * width and height take the same box as render, so a caller can size a layout before drawing.
     */
    int width(int x, int y, int maxWidth, int maxHeight);

    int height(int x, int y, int maxWidth, int maxHeight);

    MapCodec<? extends DimensionPreview> codec();
}
