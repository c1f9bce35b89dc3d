// Stand-in for Minecraft ScrollableWidget: a widget whose contents scroll vertically.
package net.minecraft;

public abstract class class_7528 extends class_339 {
    private double scrollY;

    public class_7528(int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }

    protected abstract int method_44391(); // getContentsHeight

    protected abstract double method_44393(); // getDeltaYPerScroll

    protected abstract void method_44389(class_332 context, int mouseX, int mouseY, float delta); // renderContents

    public double method_44387() { return scrollY; } // getScrollY

    public int getMaxScrollY() { return Math.max(0, method_44391() - (field_22759 - 4)); }

    public void method_44382(double y) { scrollY = Math.max(0, Math.min(getMaxScrollY(), y)); } // setScrollY

    /**
     * Only the contents are drawn here, while the game's widget also clips them, offsets them by
     * scrollY and draws a scrollbar.
     */
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) { method_44389(context, mouseX, mouseY, delta); }

    public boolean method_25402(double mouseX, double mouseY, int button) { return visible && button == 0 && method_25405(mouseX, mouseY); }

    public boolean method_25401(double mouseX, double mouseY, double amount) {
        if (!visible) return false;
        method_44382(scrollY - amount * method_44393());
        return true;
    }

    public boolean method_25404(int key, int scan, int mods) {
        if (key != 264 && key != 265) return false;
        method_44382(scrollY + (key == 264 ? method_44393() : -method_44393()));
        return true;
    }
}
