/*
 * Lets a screen report the block position it was opened for.
 */
package net.valvilor.acuatardisgadgets.client.gui;

import net.minecraft.class_2338;

public interface PositionedScreen {
    class_2338 blockPosition();
}
