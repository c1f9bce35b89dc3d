// Stand-in for Minecraft PlayerInventory: a player's 36 main slots (0-8 the hotbar), 4 armor slots and the offhand slot.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public int field_7545;
    private final class_1799[] stacks = new class_1799[41];

    public class_1661(class_1657 player) {
        field_7546 = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    // Merges into like stacks of the main slots, then fills empty ones; true when the whole stack went in.
    public boolean method_7394(class_1799 stack) {
        // Only main slots are tried; Minecraft first tries the selected hotbar slot and the
        // offhand.
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++)
            for (int i = 0; i < 36 && !stack.method_7960(); i++) {
                class_1799 s = stacks[i];
                if (pass == 0 && !s.method_7960() && s.method_7946() && class_1799.method_31577(s, stack)) {
                    int n = Math.min(stack.method_7947(), Math.min(s.method_7914(), method_5444()) - s.method_7947());
                    s.method_7933(n);
                    stack.method_7934(n);
                } else if (pass == 1 && s.method_7960()) {
                    stacks[i] = stack.method_7972();
                    stack.method_7939(0);
                }
            }
        return stack.method_7960();
    }

    // writeNbt: each stack that is not empty, with its slot.
    public class_2499 method_7384(class_2499 list) {
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].method_7960()) continue;
            class_2487 entry = new class_2487();
            // Saves the plain index as an int; Minecraft saves a byte, with armor at 100-103 and
            // the offhand at 150.
            entry.method_10569("Slot", i);
            list.add(stacks[i].method_7953(entry));
        }
        return list;
    }

    // readNbt
    public void method_7397(class_2499 list) {
        method_5448();
        for (class_2520 e : list) stacks[((class_2487) e).method_10550("Slot")] = class_1799.method_7915((class_2487) e);
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 s : stacks) if (!s.method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return stacks[slot].method_7960() ? class_1799.field_8037 : stacks[slot].method_7971(amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 s = stacks[slot];
        stacks[slot] = class_1799.field_8037;
        return s;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return !field_7546.method_31481() && player.method_5707(field_7546.method_19538()) <= 64;
    }

    @Override
    public void method_5448() {
        Arrays.fill(stacks, class_1799.field_8037);
    }
}
