// Stand-in for Minecraft SimpleInventory (intermediary class_1277) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_1277 implements class_1263 {
    public final class_2371<class_1799> field_5828; // stacks

    public class_1277(int size) { field_5828 = class_2371.method_10213(size, class_1799.field_8037); }

    public int method_5439() { return field_5828.size(); }

    public boolean method_5442() {
        for (class_1799 s : field_5828) if (!s.method_7960()) return false;
        return true;
    }

    public class_1799 method_5438(int slot) { return slot >= 0 && slot < field_5828.size() ? field_5828.get(slot) : class_1799.field_8037; }

    public class_1799 method_5434(int slot, int amount) {
        class_1799 s = class_1262.method_5430(field_5828, slot, amount);
        if (!s.method_7960()) method_5431();
        return s;
    }

    public class_1799 method_5441(int slot) {
        class_1799 s = field_5828.get(slot);
        field_5828.set(slot, class_1799.field_8037);
        return s;
    }

    public void method_5447(int slot, class_1799 stack) {
        field_5828.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }

    /**
     * Empty in this stub, whereas Minecraft's SimpleInventory tells its registered listeners that
     * the contents changed.
     */
    public void method_5431() {}

    public boolean method_5443(class_1657 player) { return true; }

    public void method_5448() { // clear
        for (int i = 0; i < field_5828.size(); i++) field_5828.set(i, class_1799.field_8037);
        method_5431();
    }
}
