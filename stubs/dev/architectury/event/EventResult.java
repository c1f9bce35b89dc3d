// Stand-in for Architectury API: EventResult (only what acuatardisgadgets calls).
package dev.architectury.event;

import net.minecraft.class_1269;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null), TRUE = new EventResult(true, true), FALSE = new EventResult(true, false);
    private final boolean interrupt;
    private final Boolean value;

    private EventResult(boolean interrupt, Boolean value) { this.interrupt = interrupt; this.value = value; }
    public static EventResult pass() { return PASS; }
    public static EventResult interruptTrue() { return TRUE; }
    public static EventResult interruptFalse() { return FALSE; }
    public boolean interruptsFurtherEvaluation() { return interrupt; }
    public Boolean value() { return value; }
    /** For hosts: SUCCESS / FAIL for a decided result, PASS otherwise. */
    public class_1269 asMinecraft() { return value == null ? class_1269.field_5811 : value ? class_1269.field_5812 : class_1269.field_5814; }
}
