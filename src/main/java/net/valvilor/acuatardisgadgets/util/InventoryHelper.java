/*
 * Moves a stack out of one slot of a slot list into a target range chosen by the source index.
 * Index 0 is treated as the single slot, and 1–27 and 28–36 are two ranges that trade with each
 * other. The caller supplies the actual transfer through StackMover.
 */
package net.valvilor.acuatardisgadgets.util;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class InventoryHelper {
    @FunctionalInterface
    public static interface StackMover {
        /**
         * Moves the stack into the slots from startIndex (inclusive) to endIndex (exclusive).
         */
        boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection);
    }



    /**
     * Returns the pre-move copy when anything moved. It returns ItemStack.f_41583_ when
     * sourceSlot.m_6657_() is false, when the mover fails, or when the count is unchanged.
     * Example: a stack in slot 5, with the single slot unable to take it, is offered to 28..36.
     */
    public static ItemStack quickMoveSingleSlot(Player player, int slot, NonNullList<Slot> slots, Slot singleSlot, StackMover mover) {
        ItemStack result = ItemStack.f_41583_;
        Slot sourceSlot = slots.get(slot);
        if (sourceSlot.m_6657_()) {
            var stack = sourceSlot.m_7993_();
            // Taken before the move, so the count check below can tell whether the mover changed
            // anything.
            result = stack.m_41777_();
            if (slot == 0) {
                // From slot 0 the stack is offered to 1..36 with reverseDirection true.
                if (!mover.moveItemStackTo(stack, 1, 37, true)) {
                    return ItemStack.f_41583_;
                }

                sourceSlot.m_40234_(stack, result);
            } else if (!singleSlot.m_6657_() && singleSlot.m_5857_(stack)) {
                if (!mover.moveItemStackTo(stack, 0, 1, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (slot >= 1 && slot < 28) {
                if (!mover.moveItemStackTo(stack, 28, 37, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (slot >= 28 && slot < 37) {
                if (!mover.moveItemStackTo(stack, 1, 28, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (!mover.moveItemStackTo(stack, 1, 37, false)) {
                return ItemStack.f_41583_;
            }

            if (stack.m_41619_()) {
                sourceSlot.m_269060_(ItemStack.f_41583_);
            } else {
                sourceSlot.m_6654_();
            }

            // An unchanged count means nothing moved, so the caller gets an empty stack.
            if (stack.m_41613_() == result.m_41613_()) {
                return ItemStack.f_41583_;
            }

            sourceSlot.m_142406_(player, stack);
        }

        return result;
    }
}
