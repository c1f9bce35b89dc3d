// Stand-in for Minecraft ScreenHandler (intermediary class_1703): slots, synced int properties, listeners (only what acuatardisgadgets calls).
package net.minecraft;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211(); // slots
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private final List<class_3915> properties = new ArrayList<>();
    private final IntList trackedValues = new IntArrayList();
    private final List<class_1712> listeners = new ArrayList<>();
    private final class_3917<?> type;
    public final int field_7763; // syncId

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        field_7763 = syncId;
    }

    public class_3917<?> getType() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    protected static void method_17359(class_1263 inventory, int expected) { // checkSize
        if (inventory.method_5439() < expected) throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expected);
    }

    protected static void method_17361(class_3913 data, int expected) { // checkDataCount
        if (data.method_17389() < expected) throw new IllegalArgumentException("Container data count " + data.method_17389() + " is smaller than expected " + expected);
    }

    // canUse: the block at the context is still the given block and the player is within 8 blocks
    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.method_17396((world, pos) -> world.method_8320(pos).method_26204() == block
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64, true);
    }

    protected class_1735 method_7621(class_1735 slot) { // addSlot
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    protected class_3915 method_17362(class_3915 property) { // addProperty
        properties.add(property);
        trackedValues.add(0);
        return property;
    }

    protected void method_17360(class_3913 data) { // addProperties
        for (int i = 0; i < data.method_17389(); i++) {
            int index = i;
            method_17362(new class_3915() {
                public int method_17407() { return data.method_17390(index); }

                public void method_17404(int value) { data.method_17391(index, value); }
            });
        }
    }

    public void method_7596(class_1712 listener) { // addListener
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        method_7623();
    }

    // sendContentUpdates: tells the listeners about every slot and property that changed since the last call
    public void method_7623() {
        // Only listeners hear of changes here; Minecraft also sends them through the handler's
        // sync handler.
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 stack = field_7761.get(i).method_7677();
            if (class_1799.method_7973(trackedStacks.get(i), stack)) continue;
            class_1799 copy = stack.method_7972();
            trackedStacks.set(i, copy);
            for (class_1712 l : listeners) l.method_7635(this, i, copy);
        }
        for (int i = 0; i < properties.size(); i++) {
            int value = properties.get(i).method_17407();
            if (trackedValues.getInt(i) == value) continue;
            trackedValues.set(i, value);
            for (class_1712 l : listeners) l.method_7633(this, i, value);
        }
    }

    public void method_7606(int id, int value) { properties.get(id).method_17404(value); } // setProperty

    public boolean method_7604(class_1657 player, int id) { return false; } // onButtonClick

    public abstract class_1799 method_7601(class_1657 player, int slot); // quickMove

    public abstract boolean method_7597(class_1657 player); // canUse

    /**
     * Empty here; Minecraft's gives back or drops the stack on the cursor.
     */
    public void method_7595(class_1657 player) {} // onClosed

    // insertItem: merges into matching stacks first, then fills the first empty slot that accepts it
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = stack.method_7946() ? 0 : 1; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = fromLast ? end - 1 : start; fromLast ? i >= start : i < end; i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 in = slot.method_7677();
                if (pass == 0 && !in.method_7960() && class_1799.method_31577(stack, in)) {
                    int n = Math.min(stack.method_7947(), stack.method_7914() - in.method_7947());
                    if (n <= 0) continue;
                    stack.method_7934(n);
                    in.method_7933(n);
                    slot.method_7668();
                    moved = true;
                    if (stack.method_7960()) break;
                } else if (pass == 1 && in.method_7960() && slot.method_7680(stack)) {
                    slot.method_7673(stack.method_7971(slot.method_7676(stack)));
                    return true;
                }
            }
        }
        return moved;
    }
}
