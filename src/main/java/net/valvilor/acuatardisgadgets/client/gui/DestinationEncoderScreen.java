/*
 * Draws the destination encoder's container screen: a background panel, an optional message, an
 * Encode button and a circular progress indicator. Clicking the button only forwards a button id
 * to the menu. On each background draw, the encode time and maximum are read from the menu and
 * turned into a fraction. That fraction is split into four consecutive shares, and each share
 * reveals one quarter of a circle sprite taken from the texture just right of the panel, in the
 * order top-right, bottom-right, bottom-left, top-left. Text stored by setMessage is drawn by the
 * background pass until it is replaced.
 */
package net.valvilor.acuatardisgadgets.client.gui;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.screen.DestinationEncoderMenu;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_465;

public class DestinationEncoderScreen<T extends DestinationEncoderMenu<?>> extends class_465<T> {
    /**
     * One 256x256 sheet holds the panel at its origin and the circle sprite starting at u equal to
     * the background width. Every draw passes 256, 256 as the sheet size.
     */
    private static final class_2960 TEXTURE =
            AcuaTARDISGadgets.getID("textures/gui/container/destination_encoder.png");
    /**
     * Translation key for the button label, derived from the encode id with the gui category.
     */
    public static final String ENCODE_TK = AcuaTARDISGadgets.getID("encode").method_42093("gui");
    /**
     * Circle sprite size; each quarter is 16x16, half of these.
     */
    protected final int circleWidth = 32;
    protected final int circleHeight = 32;
    /**
     * These offsets move the circle left of and above the screen centre.
     */
    protected final int circleXOffset = 54;
    protected final int circleYOffset = 53;
    /**
     * Drawn by the background pass when set; null hides it.
     */
    protected class_2561 message;

    public DestinationEncoderScreen(T menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Button sits 14 right and 50 below the panel's top-left corner, sized 40x15.
        method_37063(new class_4185.class_7840(class_2561.method_43471(ENCODE_TK),
                button -> startEncoding())
                .method_46434(field_22789 / 2 - field_2792 / 2 + 14,
                        field_22790 / 2 - field_2779 / 2 + 50,
                        40,
                        15)
                .method_46431());
    }

    private void startEncoding() {
        // Sends this menu's id with DestinationEncoderMenu.ENCODE_BUTTON as a menu button click;
        // the screen itself starts nothing.
        field_22787.field_1761.method_2900(this.field_2797.field_7763, DestinationEncoderMenu.ENCODE_BUTTON);
    }

    /**
     * Maps the overall fraction to one quarter's local fraction, clamped to [0,1]. With progress
     * 0.3, quad 0 gets 1, quad 1 gets 0.2, and quads 2 and 3 get 0.
     */
    private float getQuadProgress(int quad, float progress) {
        return class_3532.method_15363(progress * 4 - quad, 0, 1);
    }

    /**
     * Odd quarters grow horizontally by p^1.5 floored at 0.2 and vertically by sin(p*π/2); even
     * quarters swap the axes. The floor applies only to the power curve, so a quarter that has not
     * started still draws nothing because its sine axis is 0. For quad 1 at p=0.2, width is
     * max(0.089, 0.2)=0.2 and height is sin(0.314)≈0.31.
     */
    private float getXWidth(int quad, float progress) {
        float quadProgress = getQuadProgress(quad, progress);
        if (quad % 2 == 1) {
            return Math.max((float)Math.pow(quadProgress, 1.5), 0.2f);
        }
        return class_3532.method_15379(class_3532.method_15374(quadProgress * 1.5707964f));
    }

    private float getYWidth(int quad, float progress) {
        float quadProgress = getQuadProgress(quad, progress);
        if (quad % 2 == 0) {
            return Math.max((float)Math.pow(quadProgress, 1.5), 0.2f);
        }
        return class_3532.method_15379(class_3532.method_15374(quadProgress * 1.5707964f));
    }

    /**
     * Top-right quarter, anchored at its top-left corner on the circle's vertical centre line, so
     * it grows right and down; the source starts 16 px into the sprite.
     */
    private void render1stQuad(class_332 context, float progress) {
        int circleX = (this.field_22789 / 2) - circleXOffset;
        int circleY = ((this.field_22790 - circleHeight) / 2) - circleYOffset;

        float xProgress = getXWidth(0, progress);
        float yProgress = getYWidth(0, progress);

        context.method_25290(TEXTURE, circleX, circleY, (field_2792) + (circleWidth / 2f), 0,
                class_3532.method_15375((circleWidth / 2f) * xProgress),
                class_3532.method_15375((circleHeight / 2f) * yProgress), 256, 256);
    }

    /**
     * Bottom-right quarter: its right edge stays on the circle's right side while x grows, and the
     * source u skips invXOffset so the visible strip matches its on-screen position.
     */
    private void render2ndQuad(class_332 context, float progress) {
        float xProgress = getXWidth(1, progress);
        float yProgress = getYWidth(1, progress);

        // Ceiling for the drawn width and floor for the skipped part always sum to 16, so the
        // strip ends exactly at the quarter's right edge.
        int xOffset = class_3532.method_15386(((circleWidth / 2f) * xProgress));
        int invXOffset = class_3532.method_15375(((circleWidth / 2f) * (1 - xProgress)));

        int circleX = class_3532.method_15375(((field_22789 / 2f) + (circleWidth / 2f) - xOffset) - circleXOffset);
        int circleY = ((this.field_22790) / 2) - circleYOffset;

        context.method_25290(TEXTURE, circleX, circleY,
                class_3532.method_15375(field_2792 + (circleWidth / 2f) + invXOffset),
                (circleHeight / 2f),
                class_3532.method_15375(xOffset), class_3532.method_15375((circleHeight / 2f) * yProgress),
                256, 256);
    }

    /**
     * Bottom-left quarter, pinned at its bottom-right corner (circle centre line and bottom), so
     * position and source origin both shift by the hidden amounts as it grows up and left.
     */
    private void render3rdQuad(class_332 context, float progress) {
        float xProgress = getXWidth(2, progress);
        float yProgress = getYWidth(2, progress);

        int xOffset = class_3532.method_15386(((circleWidth / 2f) * xProgress));
        int invXOffset = class_3532.method_15375(((circleWidth / 2f) * (1 - xProgress)));

        int yOffset = class_3532.method_15386(((circleHeight / 2f) * yProgress));
        int invYOffset = class_3532.method_15375(((circleHeight / 2f) * (1 - yProgress)));

        int circleX = class_3532.method_15375((((field_22789 - circleWidth) / 2f) + (circleWidth / 2f) - xOffset) - circleXOffset);
        int circleY = class_3532.method_15375(((this.field_22790 / 2f) + (circleHeight / 2f) - yOffset) - circleYOffset);

        context.method_25290(TEXTURE, circleX, circleY, (field_2792) + (invXOffset),
                (circleHeight / 2f) + invYOffset,
                xOffset,
                yOffset,
                256, 256);
    }

    public void setMessage(class_2561 message) {
        this.message = message;
    }

    /**
     * Top-left quarter: the left edge is fixed and the bottom edge sits on the horizontal centre
     * line, so it grows upward.
     */
    private void render4thQuad(class_332 context, float progress) {
        float xProgress = getXWidth(3, progress);
        float yProgress = getYWidth(3, progress);

        int yOffset = class_3532.method_15386(((circleHeight / 2f) * yProgress));
        int invYOffset = class_3532.method_15375(((circleHeight / 2f) * (1 - yProgress)));

        int circleX = (((this.field_22789 - circleWidth) / 2) - circleXOffset);
        int circleY = class_3532.method_15375((((this.field_22790 - circleHeight) / 2f) + (circleHeight / 2f) - yOffset) - circleYOffset);

        context.method_25290(TEXTURE, circleX, circleY,
                field_2792,
                (invYOffset),
                class_3532.method_15375((circleWidth / 2f) * xProgress), yOffset,
                256, 256);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Background first, then the container contents, then the hovered tooltip last so it lands
        // on top.
        this.method_25420(guiGraphics);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        this.method_2380(guiGraphics, mouseX, mouseY);
    }

    protected void drawMessage(class_2561 message, class_332 context, float partialTick, int mouseX, int mouseY) {
        // Drawn at a fixed spot above the centre in white, wrapped to a width of 90.
        context.method_51440(this.field_22787.field_1772,
                message,
                (this.field_22789 / 2) - 20,
                (this.field_22790 / 2) - 62,
                90,
                0xFFFFFF);
    }

    @Override
    protected void method_2389(class_332 context, float partialTick, int mouseX, int mouseY) {
        // Centres the panel; the circle positions are computed against the same screen centre.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        context.method_25290(TEXTURE, x, y, 0, 0, this.field_2792, this.field_2779, 256, 256);
        if (this.message != null) {
            drawMessage(message, context, partialTick, mouseX, mouseY);
        }

        float progress = 0;
        // A zero maximum would divide by zero, so progress stays 0 and no quarter draws. With 30
        // of 100, progress is 0.3: the top-right quarter is full and the bottom-right has begun.
        if (this.field_2797.getMaxEncodeTime() != 0) {
            progress = ((float)this.field_2797.getEncodeTime()) / this.field_2797.getMaxEncodeTime();
        }

        // All four are drawn every frame; each clamps its own share, so finished quarters stay
        // full and pending ones draw at zero size.
        render1stQuad(context, progress);
        render2ndQuad(context, progress);
        render3rdQuad(context, progress);
        render4thQuad(context, progress);
    }
}
