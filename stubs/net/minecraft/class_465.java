// Stand-in for Minecraft HandledScreen: a screen showing a menu (no slot drawing or slot clicks).
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected int field_2792 = 176, field_2779 = 166, field_25270; // backgroundWidth, backgroundHeight, playerInventoryTitleY
    protected final T field_2797; // handler

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        field_2797 = handler;
    }

    public T method_17577() { return field_2797; }

    /**
     * Draws only the background and children; Minecraft's also draws slots, carried items and
     * tooltips.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY); // drawBackground

    /**
     * Empty here; Minecraft's draws the hovered slot's item tooltip.
     */
    protected void method_2380(class_332 context, int x, int y) {} // drawMouseoverTooltip

    public boolean method_25404(int key, int scan, int mods) {
        if (super.method_25404(key, scan, mods)) return true;
        if (!field_22787.field_1690.field_1822.method_1417(key, scan)) return false;
        method_25419();
        return true;
    }

    public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }
}
