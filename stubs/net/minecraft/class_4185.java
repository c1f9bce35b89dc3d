// Stand-in for Minecraft ButtonWidget with its PressAction and Builder: pressing runs the action.
package net.minecraft;

/**
 * Runs its press action when clicked or when Enter, Space or keypad Enter is pressed while it is
 * active and visible.
 */
public class class_4185 extends class_339 {
    protected final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public void method_25306() { onPress.onPress(this); } // onPress

    public void onClick(double mouseX, double mouseY) { method_25306(); }

    /**
     * No click sound is played here, while Minecraft plays one before running the action.
     */
    public boolean method_25404(int key, int scan, int mods) {
        if (!field_22763 || !visible || key != 257 && key != 32 && key != 335) return false;
        method_25306();
        return true;
    }

    protected void method_47399(class_6382 builder) { builder.method_37034(class_6381.field_33788, method_25369()); }

    public interface class_4241 { void onPress(class_4185 button); }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4241 onPress) { this.message = message; this.onPress = onPress; }

        public class_7840 method_46434(int x, int y, int width, int height) { // dimensions
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress); } // build
    }
}
