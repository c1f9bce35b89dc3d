// Stand-in for Minecraft Selectable and its SelectionType (client GUI narration).
package net.minecraft;

public interface class_6379 extends class_8083, class_6383 {
    class_6380 method_37018(); // getType

    default boolean method_37303() { return true; } // isNarratable

    enum class_6380 {
        field_33784, field_33785, field_33786; // NONE, HOVERED, FOCUSED

        public boolean method_37028() { return this == field_33786; } // isFocused
    }
}
