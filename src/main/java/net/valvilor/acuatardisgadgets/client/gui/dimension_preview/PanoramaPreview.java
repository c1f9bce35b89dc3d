/*
 * Animates a six-face cube panorama inside a GUI box. The faces are first drawn with a turning
 * perspective camera into a new offscreen target that is four times the box size, and that
 * target's texture is then drawn as one quad over the box. Face textures come from the codec's
 * base_texture or, when it is absent, from supplyDimension, which must run before render or no
 * face is drawn. Yaw and pitch follow wall-clock time since construction, scaled by spinSpeed and
 * bobSpeed and offset by the start angles. The shared projection and model-view state is pushed
 * before the offscreen draw and restored before the on-screen quad.
 */
package net.valvilor.acuatardisgadgets.client.gui.dimension_preview;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.client.gui.DimensionSelectorScreen;
import net.minecraft.class_1937;
import net.minecraft.class_276;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_6367;
import net.minecraft.class_757;
import net.minecraft.class_7833;
import net.minecraft.class_8251;

import org.joml.Matrix4f;

public class PanoramaPreview implements DimensionPreview{
    private static final int SIDES = 6;
    /**
     * Not final because supplyDimension may fill it later; null means the face textures are not
     * resolved yet.
     */
    private class_2960 baseTexture;
    /**
     * One texture per cube face, with each index bound to a fixed face in render; entries stay
     * null until initImages runs.
     */
    private final class_2960[] images = new class_2960[6];

    private final float spinSpeed; private final float bobSpeed;
    private final float startYaw; private final float startPitch;
    /**
     * Set in the constructor, so the animation phase counts from when the preview was built, not
     * from its first render.
     */
    private final long startTime;

    private final class_310 minecraft = class_310.method_1551();


    /**
     * Every key is optional: a missing base_texture decodes to null, speeds default to 1 and
     * angles to 0. Encoding reads the current baseTexture, so once supplyDimension has filled it,
     * the derived texture is written out as well.
     */
    public static final MapCodec<PanoramaPreview> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    class_2960.field_25139.optionalFieldOf("base_texture").forGetter(t -> Optional.ofNullable(t.baseTexture)),
                    Codec.FLOAT.optionalFieldOf("spin_speed", 1.0F).forGetter(t -> t.spinSpeed),
                    Codec.FLOAT.optionalFieldOf("bob_speed", 1.0F).forGetter(t -> t.bobSpeed),
                    Codec.FLOAT.optionalFieldOf("start_yaw", 0.0F).forGetter(t -> t.startYaw),
                    Codec.FLOAT.optionalFieldOf("start_pitch", 0.0F).forGetter(t -> t.startPitch)
            ).apply(instance, PanoramaPreview::new)
    );

    public PanoramaPreview(class_2960 baseTexture){
        this(baseTexture, 1.0F, 1.0F, 0.0F, 0.0F);
    }
    /**
     * Codec entry point; an empty Optional becomes null, so the main constructor skips initImages.
     */
    protected PanoramaPreview(Optional<class_2960> baseTexture, float spinSpeed, float bobSpeed, float startYaw, float startPitch){
        this(baseTexture.orElse(null), spinSpeed, bobSpeed, startYaw, startPitch);
    }
    /**
     * Builds each face id from the base path plus "_", the face index and ".png", e.g. path
     * "a/panorama" gives "a/panorama_0.png" through "a/panorama_5.png"; baseTexture must be
     * non-null here.
     */
    private void initImages(){
        for (int i = 0; i < SIDES; ++i) {
            images[i] = baseTexture.method_45136(baseTexture.method_12832() + "_" + i + ".png");
        }
    }
    public PanoramaPreview(class_2960 baseTexture, float spinSpeed, float bobSpeed, float startYaw, float startPitch){
        this.baseTexture = baseTexture;
        this.startTime = System.currentTimeMillis();
        // Without a base texture the images stay null until supplyDimension resolves one.
        if(baseTexture != null) initImages();
        this.spinSpeed = spinSpeed;
        this.bobSpeed = bobSpeed;
        this.startYaw = startYaw;
        this.startPitch = startPitch;
    }

    @Override
    public DimensionPreview supplyDimension(class_5321<class_1937> dimension){
        // Only fills a missing texture, so a configured base_texture wins, and later calls keep
        // the first dimension's panorama; the same mutated instance is returned.
        if(this.baseTexture == null){
            this.baseTexture = DimensionSelectorScreen.DimensionList.getTextureLocation(dimension).method_48331("/panorama");
            initImages();
        }
        return this;
    }


    @Override
    public void render(class_332 guiGraphics, int x, int y, int maxWidth, int maxHeight, int mouseX, int mouseY, float partialTick) {
        float alpha = 1.0F;


        long currentTime = System.currentTimeMillis();
        // E.g. after 10 s at spinSpeed 1: 10000 * 0.005 = 50 degrees; wrap turns 400 into 40.
        float spin = wrap((currentTime - this.startTime) * this.spinSpeed * 0.005F, 360.0F);
        float bob =  class_3532.method_15374((currentTime - this.startTime) * this.bobSpeed * 0.00005F) * 20.0F;
        // Spin is negated, so a positive spinSpeed lowers yaw over time from startYaw.
        float yaw = -spin + this.startYaw;
        float pitch = bob + this.startPitch;

        // The GUI scissor is turned off so it does not clip the offscreen draw; the scissor test
        // is enabled again after the passes.
        RenderSystem.disableScissor();
        // Four times the box per axis, e.g. a 100x60 box gives a 400x240 target; a new one is made
        // on every render call.
        class_276 rendertarget = new class_6367(maxWidth * 4, maxHeight * 4, true, class_310.field_1703);
        rendertarget.method_1235(true);
        class_289 tesselator = class_289.method_1348();
        class_287 bufferBuilder = tesselator.method_1349();

        // 1.4835298 radians is 85 degrees of field of view; the box's aspect keeps faces
        // unstretched, and near 0.05 / far 10 enclose the cube at ±1. A maxHeight of 0 makes the
        // float division give an infinite or NaN aspect.
        Matrix4f matrix4f = (new Matrix4f()).setPerspective(1.4835298F, (float)maxWidth / maxHeight, 0.05F, 10.0F);
        // Paired with restoreProjectionMatrix after the passes; the main GUI projection must be
        // back before the on-screen quad.
        RenderSystem.backupProjectionMatrix();
        RenderSystem.setProjectionMatrix(matrix4f, class_8251.field_43360);
        class_4587 poseStack = RenderSystem.getModelViewStack();
        // Outer push, popped after the passes: identity, then a 180-degree turn about the same
        // axis later used for pitch.
        poseStack.method_22903();
        poseStack.method_34426();
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(180.0F));
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        // Culling and depth writes are off so every face draws whatever its winding, and no face
        // order hides another.
        RenderSystem.depthMask(false);


        // Four passes each shift the view by a sub-pixel amount (0 or -1/512 per axis) and draw
        // with alpha 255, 127, 85 and 63. This blends into a softened image.
        for(int pass = 0; pass < 4; ++pass) {
            poseStack.method_22903();
            float offsetX = ((float)(pass % 2) / 2.0F - 0.5F) / 256F;
            float offsetY = ((float)(pass / 2) / 2.0F - 0.5F) / 256F;
            poseStack.method_46416(offsetX, offsetY, 0.0F);
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(pitch));
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(yaw));
            RenderSystem.applyModelViewMatrix();

            // Face mapping: 0 at z=+1, 1 at x=+1, 2 at z=-1, 3 at x=-1, 4 at y=-1, 5 at y=+1. Null
            // entries are skipped, so an unresolved preview leaves the target empty.
            for(int image = 0; image < SIDES; ++image) {
                if (images[image] != null) {
                    RenderSystem.setShaderTexture(0, images[image]);
                    bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1575);
                    int vertexAlpha = Math.round(255.0F * alpha) / (pass + 1);
                    if (image == 0) {
                        bufferBuilder.method_22912(-1.0, -1.0, 1.0).method_22913(0.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(-1.0, 1.0, 1.0).method_22913(0.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(1.0, 1.0, 1.0).method_22913(1.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(1.0, -1.0, 1.0).method_22913(1.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                    }

                    if (image == 1) {
                        bufferBuilder.method_22912(1.0, -1.0, 1.0).method_22913(0.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(1.0, 1.0, 1.0).method_22913(0.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(1.0, 1.0, -1.0).method_22913(1.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(1.0, -1.0, -1.0).method_22913(1.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                    }

                    if (image == 2) {
                        bufferBuilder.method_22912(1.0, -1.0, -1.0).method_22913(0.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(1.0, 1.0, -1.0).method_22913(0.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(-1.0, 1.0, -1.0).method_22913(1.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(-1.0, -1.0, -1.0).method_22913(1.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                    }

                    if (image == 3) {
                        bufferBuilder.method_22912(-1.0, -1.0, -1.0).method_22913(0.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(-1.0, 1.0, -1.0).method_22913(0.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(-1.0, 1.0, 1.0).method_22913(1.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(-1.0, -1.0, 1.0).method_22913(1.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                    }

                    if (image == 4) {
                        bufferBuilder.method_22912(-1.0, -1.0, -1.0).method_22913(0.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(-1.0, -1.0, 1.0).method_22913(0.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(1.0, -1.0, 1.0).method_22913(1.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(1.0, -1.0, -1.0).method_22913(1.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                    }

                    if (image == 5) {
                        bufferBuilder.method_22912(-1.0, 1.0, 1.0).method_22913(0.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(-1.0, 1.0, -1.0).method_22913(0.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(1.0, 1.0, -1.0).method_22913(1.0F, 1.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                        bufferBuilder.method_22912(1.0, 1.0, 1.0).method_22913(1.0F, 0.0F).method_1336(255, 255, 255, vertexAlpha).method_1344();
                    }

                    // Each face is ended and drawn on its own because the shader texture is
                    // switched per face.
                    tesselator.method_1350();
                }
            }

            poseStack.method_22909();
            RenderSystem.applyModelViewMatrix();
            // From the second pass on, alpha writes are off, so the target keeps the first pass's
            // alpha of 255 while later passes blend only colour.
            RenderSystem.colorMask(true, true, true, false);
        }

        // Re-enables alpha writes and unwinds the state set above before drawing to the screen.
        RenderSystem.colorMask(true, true, true, true);
        RenderSystem.restoreProjectionMatrix();
        poseStack.method_22909();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        GlStateManager._enableScissorTest();
        // Rebinds the main target and samples the offscreen target's colour texture.
        minecraft.method_1522().method_1235(true);
        RenderSystem.setShaderTexture(0, rendertarget.method_30277());
        RenderSystem.setShader(class_757::method_34541);
        RenderSystem.enableBlend();
        // Uses the GUI pose matrix so the quad follows guiGraphics transforms.
        Matrix4f mat = guiGraphics.method_51448().method_23760().method_23761();
        class_287 bb = class_289.method_1348().method_1349();
        int x1 = x;
        int x2 = x + (maxWidth);
        int y1 = y;
        int y2 = y + (maxHeight);
        int z = 0;

        float minU = 0.0F;
        float maxU = 1.0F;
        // V runs from 1 at the top edge to 0 at the bottom because an OpenGL render target stores
        // rows bottom-up; without the flip the panorama would show upside down.
        float minV = 1.0F;
        float maxV = 0.0F;


        bb.method_1328(class_293.class_5596.field_27382, class_290.field_20887);
        bb.method_22918(mat, x1, y1, z).method_1336(255, 255, 255, 255).method_22913(minU, minV).method_1344();
        bb.method_22918(mat, x1, y2, z).method_1336(255, 255, 255, 255).method_22913(minU, maxV).method_1344();
        bb.method_22918(mat, x2, y2, z).method_1336(255, 255, 255, 255).method_22913(maxU, maxV).method_1344();
        bb.method_22918(mat, x2, y1, z).method_1336(255, 255, 255, 255).method_22913(maxU, minV).method_1344();
        class_286.method_43433(bb.method_1326());
        RenderSystem.disableBlend();
        // The per-frame target is rebound and method_1238 is called on it before the main target
        // is bound again for the rest of the GUI.
        rendertarget.method_1235(true);
        rendertarget.method_1238();
        minecraft.method_1522().method_1235(true);
    }
    /**
     * Subtracts max once when value exceeds it.
     */
    private static float wrap(float value, float max) {
        return value > max ? value - max : value;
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
