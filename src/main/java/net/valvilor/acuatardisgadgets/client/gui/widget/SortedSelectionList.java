package net.valvilor.acuatardisgadgets.client.gui.widget;

import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4280;

import org.jetbrains.annotations.Nullable;

/**
 * Entries keep ascending compareTo order, so the smallest entry sits at the top of the list.
 */
public class SortedSelectionList<T extends class_4280.class_4281<T> & Comparable<T>> extends class_4280<T> {

    public SortedSelectionList(class_310 minecraft, int width, int height, int top, int bottom, int itemHeight) {
        super(minecraft, width, height, top, bottom, itemHeight);
    }

    private boolean shouldBeAbove(T newEntry, T existing) {
        return newEntry.compareTo(existing) < 0;
    }

    // Inserts the entry before the first existing entry that sorts after it
    @Override
    protected int method_25321(T entry) {
        // Defaults to appending, which covers an empty list and an entry not smaller than any
        // existing one.
        int insertAt = method_25396().size();
        for (int i = 0; i < method_25396().size(); i++) {
            // Strictly less than, so an entry equal to existing ones goes after them and ties keep
            // insertion order.
            if (shouldBeAbove(entry, method_25396().get(i))) {
                insertAt = i;
                break;
            }
        }
        method_25396().add(insertAt, entry);
        return insertAt;
    }

    // Adds the entry while keeping the scroll offset measured from the end of the list
    @Override
    protected void method_44399(T entry) {
        // Distance from the bottom, e.g. max 200 and current 150 gives 50; after a row grows max
        // to 220, scrolling to 170 keeps the same view.
        double distanceFromBottom = method_25331() - method_25341();
        method_25321(entry);
        method_25307(method_25331() - distanceFromBottom);
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }
}
