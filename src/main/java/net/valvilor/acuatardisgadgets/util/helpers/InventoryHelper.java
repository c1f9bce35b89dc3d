package net.valvilor.acuatardisgadgets.util.helpers;

import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

public class InventoryHelper {
    /**
     * Slot 0 is the single special slot, slots 1 to 27 the main inventory and 28 to 36 the hotbar;
     * end indices passed to the mover are exclusive.
     */
    public static class_1799 quickMoveSingleSlot(class_1657 player, int slot, class_2371<class_1735> slots, class_1735 singleSlot, StackMover mover) {
        class_1799 itemStack = class_1799.field_8037;

        class_1735 slot2 = slots.get(slot);
        if (slot2.method_7681()) {
            class_1799 itemStack2 = slot2.method_7677();
            itemStack = itemStack2.method_7972();

            // From the special slot, items go to the player inventory searched in reverse, and the
            // slot is notified of the quick craft.
            if (slot == 0) {
                if (!mover.moveItemStackTo(itemStack2, 1, 37, true)) {
                    return class_1799.field_8037;
                }
                slot2.method_7670(itemStack2, itemStack);
            } else if (!singleSlot.method_7681() && singleSlot.method_7680(itemStack2)) {
                if (!mover.moveItemStackTo(itemStack2, 0, 1, false)) {
                    return class_1799.field_8037;
                }
            } else if (slot >= 1 && slot < 28) {
                if (!mover.moveItemStackTo(itemStack2, 28, 37, false)) {
                    return class_1799.field_8037;
                }
            } else if (slot >= 28 && slot < 37) {
                if (!mover.moveItemStackTo(itemStack2, 1, 28, false)) {
                    return class_1799.field_8037;
                }
            } else if (!mover.moveItemStackTo(itemStack2, 1, 37, false)) {
                return class_1799.field_8037;
            }

            // Empty stacks are replaced by the shared empty stack; otherwise the slot is just
            // marked changed.
            if (itemStack2.method_7960()) {
                slot2.method_48931(class_1799.field_8037);
            } else {
                slot2.method_7668();
            }

            // If the count did not change nothing moved, and returning empty stops the caller from
            // repeating the move.
            if (itemStack2.method_7947() == itemStack.method_7947()) {
                return class_1799.field_8037;
            }

            slot2.method_7667(player, itemStack2);
        }

        // Returns a copy of the stack as it was before the move, or empty when the slot had no
        // item.
        return itemStack;
    }

    @FunctionalInterface
    public static interface StackMover {
        boolean moveItemStackTo(class_1799 stack, int startSlot, int endSlot, boolean reverse);
    }
}
