// Stand-in for the TARDIS Mod: FacingControl.
package net.tardis.mod.control;

import net.minecraft.class_2350;

public class FacingControl extends Control<class_2350> {
    public FacingControl(ControlType<class_2350> type) { super(type); }
}
