// Stand-in for Minecraft Slot (intermediary class_1735) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_1735 {
    private final int field_7875; // index in the inventory
    public final class_1263 field_7871; // inventory

    public class_1735(class_1263 inventory, int index, int x, int y) {
        field_7871 = inventory;
        field_7875 = index;
    }

    /**
     * Empty here; Minecraft's calls its crafted hook with how many items the transfer moved.
     */
    public void method_7670(class_1799 newStack, class_1799 original) {} // onQuickTransfer

    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); } // onTakeItem

    public boolean method_7680(class_1799 stack) { return true; } // canInsert

    public class_1799 method_7677() { return field_7871.method_5438(field_7875); }

    public boolean method_7681() { return !method_7677().method_7960(); } // hasStack

    public void method_48931(class_1799 stack) { method_7673(stack); } // setStack

    public void method_7673(class_1799 stack) { // setStackNoCallbacks
        field_7871.method_5447(field_7875, stack);
        method_7668();
    }

    public void method_7668() { field_7871.method_5431(); } // markDirty

    public int method_7676(class_1799 stack) { return Math.min(field_7871.method_5444(), stack.method_7914()); } // getMaxItemCount
}
