// Stand-in for Architectury API: EventResult (only what acuatardisgadgets calls).
package dev.architectury.event;

public final class EventResult {
    /**
     * None of these results holds a Boolean value, unlike Architectury's, whose interruptTrue and
     * interruptFalse results carry true and false.
     */
    private static final EventResult PASS = new EventResult(false), TRUE = new EventResult(true), FALSE = new EventResult(true);
    private final boolean interrupt;

    private EventResult(boolean interrupt) { this.interrupt = interrupt; }
    public static EventResult pass() { return PASS; }
    public static EventResult interruptTrue() { return TRUE; }
    public static EventResult interruptFalse() { return FALSE; }
    public boolean interruptsFurtherEvaluation() { return interrupt; }
}
