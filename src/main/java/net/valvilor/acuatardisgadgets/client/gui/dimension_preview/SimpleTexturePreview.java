/*
 * Draws one texture scaled to the largest size with the texture's aspect ratio that fits in
 * maxWidth x maxHeight, anchored at the top-left corner x, y. The codec requires the texture and
 * its pixel size, while the UV offsets default to zero. render gets its size from width and
 * height, so both must apply the same fit test.
 */
package net.valvilor.acuatardisgadgets.client.gui.dimension_preview;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public record SimpleTexturePreview(class_2960 texture, float uOffset, float vOffset, int textureWidth, int textureHeight) implements DimensionPreview {

    public static final MapCodec<SimpleTexturePreview> CODEC =  RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    class_2960.field_25139.fieldOf("texture").forGetter(SimpleTexturePreview::texture),
                    Codec.FLOAT.optionalFieldOf("u_offset", 0.0F).forGetter(SimpleTexturePreview::uOffset),
                    Codec.FLOAT.optionalFieldOf("v_offset", 0.0F).forGetter(SimpleTexturePreview::vOffset),
                    Codec.INT.fieldOf("texture_width").forGetter(SimpleTexturePreview::textureWidth),
                    Codec.INT.fieldOf("texture_height").forGetter(SimpleTexturePreview::textureHeight)
            ).apply(instance, SimpleTexturePreview::new)
    );

    /**
     * Convenience form with both UV offsets at zero.
     */
    public SimpleTexturePreview(class_2960 texture, int textureWidth, int textureHeight){
        this(texture, 0.0F, 0.0F, textureWidth, textureHeight);
    }

    @Override
    public void render(class_332 guiGraphics, int x, int y, int maxWidth, int maxHeight, int mouseX, int mouseY, float partialTick) {
        int actualWidth = width(x, y, maxWidth, maxHeight);
        int actualHeight = height(x, y, maxWidth, maxHeight);

        // The texture size goes in both as the sampled region and as the full texture size, so a
        // region of full texture size starting at the offsets is scaled into the fitted box.
        guiGraphics.method_25293(
                this.texture,
                x,
                y,
                actualWidth,
                actualHeight,
                this.uOffset,
                this.vOffset,
                this.textureWidth,
                this.textureHeight,
                this.textureWidth,
                this.textureHeight
        );
    }

    @Override
    public int width(int x, int y, int maxWidth, int maxHeight) {
        // height-to-width ratio of the texture
        double aspect = (double)this.textureHeight / this.textureWidth;

        int widthByHeight = (int) Math.round(maxHeight / aspect);
        int heightByWidth = (int) Math.round(maxWidth * aspect);

        // E.g. a 200x100 texture in a 100x100 box: aspect 0.5, widthByHeight 200, heightByWidth
        // 50; 20000 > 5000, so width is bound to 100 and height becomes 50. A 100x200 texture
        // gives 5000 vs 20000, so width is 50.
        if(widthByHeight * maxHeight > heightByWidth * maxWidth){
            return maxWidth;
        } else return widthByHeight;
    }

    @Override
    public int height(int x, int y, int maxWidth, int maxHeight) {
        // height-to-width ratio of the texture
        double aspect = (double)this.textureHeight / this.textureWidth;

        int widthByHeight = (int) Math.round(maxHeight / aspect);
        int heightByWidth = (int) Math.round(maxWidth * aspect);

        // Must match the test in width so both methods agree on which side is bound; here the
        // bound-width case returns the scaled height.
        if(widthByHeight * maxHeight > heightByWidth * maxWidth){
            return heightByWidth;
        } else {
            return maxHeight;
        }
    }

    @Override
    public MapCodec<? extends DimensionPreview> codec() {
        return CODEC;
    }
}
