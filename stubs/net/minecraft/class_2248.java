// Stand-in for Minecraft Block: a block with its states (from its properties), default state, placement state and name.
package net.minecraft;

public class class_2248 extends class_4970 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    private String translationKey;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.method_11668(class_2680::new);
        defaultState = field_10647.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(new class_238(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16));
    }

    public String method_9539() {
        if (translationKey == null) {
            class_2960 id = arch$registryName();
            if (id == null) return "block.unregistered";
            translationKey = id.method_42093("block");
        }
        return translationKey;
    }

    public class_5250 method_9518() {
        return class_2561.method_43471(method_9539());
    }

    // Injected by Architectury: the block's id in the block registry.
    public class_2960 arch$registryName() {
        return class_7923.field_41175.method_10221(this);
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
