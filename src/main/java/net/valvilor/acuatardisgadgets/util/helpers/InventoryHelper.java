/*
 * Moves one slot's stack elsewhere in a menu laid out as index 0 plus ranges 1–27 and 28–36, with
 * the actual moves done by a caller-supplied StackMover.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

public class InventoryHelper {
    /**
     * Returns a copy of the source stack as it was before moving, or field_8037 when the slot was
     * empty or nothing moved.
     */
    public static class_1799 quickMoveSingleSlot(class_1657 player, int slot, class_2371<class_1735> slots, class_1735 singleSlot, StackMover mover) {
        class_1799 result = class_1799.field_8037;

        class_1735 sourceSlot = slots.get(slot);
        if (sourceSlot.method_7681()) {
            class_1799 stack = sourceSlot.method_7677();
            result = stack.method_7972();

            // From index 0 the stack goes into 1–36 with reverse set to true, and method_7670 then
            // receives both the moved stack and the original copy.
            if (slot == 0) {
                if (!mover.moveItemStackTo(stack, 1, 37, true)) {
                    return class_1799.field_8037;
                }
                sourceSlot.method_7670(stack, result);
            } else if (!singleSlot.method_7681() && singleSlot.method_7680(stack)) {
                // A stack that singleSlot is empty for and accepts is offered to range 0–1 before
                // the range rules below.
                if (!mover.moveItemStackTo(stack, 0, 1, false)) {
                    return class_1799.field_8037;
                }
            } else if (slot >= 1 && slot < 28) {
                // Indices 1–27 send to 28–36 and indices 28–36 send back to 1–27; any other index
                // tries all of 1–36.
                if (!mover.moveItemStackTo(stack, 28, 37, false)) {
                    return class_1799.field_8037;
                }
            } else if (slot >= 28 && slot < 37) {
                if (!mover.moveItemStackTo(stack, 1, 28, false)) {
                    return class_1799.field_8037;
                }
            } else if (!mover.moveItemStackTo(stack, 1, 37, false)) {
                return class_1799.field_8037;
            }

            if (stack.method_7960()) {
                sourceSlot.method_48931(class_1799.field_8037);
            } else {
                sourceSlot.method_7668();
            }

            // An unchanged count means nothing moved, so field_8037 is returned and method_7667 is
            // not called.
            if (stack.method_7947() == result.method_7947()) {
                return class_1799.field_8037;
            }

            sourceSlot.method_7667(player, stack);
        }

        return result;
    }

    @FunctionalInterface
    public static interface StackMover {
        boolean moveItemStackTo(class_1799 stack, int startSlot, int endSlot, boolean reverse);
    }
}
