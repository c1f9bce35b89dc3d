// Stand-in for Minecraft AlwaysSelectedEntryListWidget and its narratable Entry.
package net.minecraft;

/**
 * Adds the narrated entry's own narration after the list's narration, and each entry narrates as a
 * "narrator.select" message.
 */
public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_350<E> {
    public class_4280(class_310 client, int width, int height, int top, int bottom, int itemHeight) { super(client, width, height, top, bottom, itemHeight); }

    public void method_37020(class_6382 builder) {
        super.method_37020(builder);
        E e = narrated();
        if (e != null) e.method_37020(builder);
    }

    public abstract static class class_4281<E extends class_4281<E>> extends class_350.class_351<E> implements class_6383 {
        public abstract class_2561 method_37006(); // getNarration

        public void method_37020(class_6382 builder) { builder.method_37034(class_6381.field_33788, class_2561.method_43469("narrator.select", method_37006())); }
    }
}
