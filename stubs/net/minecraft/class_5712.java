// Stand-in for Minecraft GameEvent and its Emitter (who or what caused it).
package net.minecraft;

public class class_5712 {
    public static final class_5712 field_39485 = new class_5712("block_activate"), field_39486 = new class_5712("block_change");
    private final String id;

    private class_5712(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }

    public record class_7397(class_1297 comp_713, class_2680 comp_714) {
        public static class_7397 method_43287(class_2680 state) {
            return new class_7397(null, state);
        }
    }
}
