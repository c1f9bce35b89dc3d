// Stand-in for Minecraft GuiNavigationPath: an element and the path below it (null for a leaf).
package net.minecraft;

public record class_8016(class_364 element, class_8016 child) {
    public void setFocused(boolean focused) {
        if (child == null) element.method_25365(focused);
        else {
            ((class_4069) element).method_25395(focused ? child.element : null);
            child.setFocused(focused);
        }
    }
}
