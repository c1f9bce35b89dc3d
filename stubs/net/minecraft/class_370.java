// Stand-in for Minecraft SystemToast and its Type: a titled message shown by the toast manager.
package net.minecraft;

public record class_370(class_371 type, class_2561 title, class_2561 description) {
    public static class_370 method_29047(class_310 client, class_371 type, class_2561 title, class_2561 description) { return new class_370(type, title, description); } // create

    public enum class_371 { field_36445 }
}
