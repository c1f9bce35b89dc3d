/*
 * Exposes the button field of Tardis Refined's CoordinateControl through a Mixin accessor, so
 * other code can read which CoordinateButton a control holds.
 */
package net.valvilor.acuatardisgadgets.mixin.common.tardis_refined;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

import whocraft.tardis_refined.common.tardis.control.flight.CoordinateButton;
import whocraft.tardis_refined.common.tardis.control.flight.CoordinateControl;

@Pseudo
@Mixin(CoordinateControl.class)
public interface CoordinateControlAccessor {
    @Accessor("button")
    CoordinateButton getButton();
}
