// Stand-in for Minecraft: ActionResult (only what acuatardisgadgets calls).
package net.minecraft;

public enum class_1269 {
    field_5812, field_21466, field_33562, field_5811, field_5814; // SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL

    public boolean method_23665() { return this == field_5812 || this == field_21466 || this == field_33562; } // isAccepted
}
