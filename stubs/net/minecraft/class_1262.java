// Stand-in for Minecraft Inventories (intermediary class_1262): stack lists to and from NBT (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.List;

public class class_1262 {
    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) { // splitStack
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).method_7960() && amount > 0 ? stacks.get(slot).method_7971(amount) : class_1799.field_8037;
    }

    public static class_2487 method_5427(class_2487 nbt, class_2371<class_1799> stacks, boolean setIfEmpty) { // writeNbt
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).method_7960()) continue;
            class_2487 entry = new class_2487();
            // Slot is written as an int tag here, unlike Minecraft, which writes it as a byte;
            // readNbt below reads it back as an int.
            entry.method_10569("Slot", i);
            list.add(stacks.get(i).method_7953(entry));
        }
        if (!list.isEmpty() || setIfEmpty) nbt.method_10566("Items", list);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks) { // readNbt
        if (!(nbt.method_10580("Items") instanceof class_2499 list)) return;
        for (class_2520 e : list) {
            class_2487 entry = (class_2487) e;
            int slot = entry.method_10550("Slot") & 255;
            if (slot < stacks.size()) stacks.set(slot, class_1799.method_7915(entry));
        }
    }
}
