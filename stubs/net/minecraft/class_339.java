// Stand-in for Minecraft ClickableWidget: position, size, message, active/visible/focus state and clicks.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    protected int field_22758, field_22759; // width, height
    public boolean field_22763 = true, visible = true; // active, visible
    protected boolean hovered;
    private int x, y;
    private class_2561 message;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; field_22758 = width; field_22759 = height; this.message = message;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        hovered = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
        renderWidget(context, mouseX, mouseY, delta);
    }

    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {}

    public void onClick(double mouseX, double mouseY) {}

    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        // Unlike Minecraft, which plays the button click sound before calling onClick, this stub
        // calls onClick without any sound.
        onClick(mouseX, mouseY);
        return true;
    }

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && visible && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public class_2561 method_25369() { return message; } // getMessage

    public void method_25355(class_2561 message) { this.message = message; } // setMessage

    public void method_25365(boolean focused) { this.focused = focused; }

    public boolean method_25370() { return focused; }

    public class_8016 method_48205(class_8023 nav) { return field_22763 && visible && !focused ? new class_8016(this, null) : null; }

    public void method_46421(int x) { this.x = x; }

    public void method_46419(int y) { this.y = y; }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public int method_25364() { return field_22759; }

    public class_6380 method_37018() { return focused ? class_6380.field_33786 : hovered ? class_6380.field_33785 : class_6380.field_33784; }

    public boolean method_37303() { return visible && field_22763; }

    public final void method_37020(class_6382 builder) { method_47399(builder); }

    protected abstract void method_47399(class_6382 builder); // appendClickableNarrations
}
