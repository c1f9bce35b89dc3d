// Stand-in for the TARDIS Mod: KeyItem, a TARDIS key (Tardis.bound makes one for a TARDIS).
package net.tardis.mod.item;

import java.util.Optional;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.tardis.mod.Tardis;

public class KeyItem extends class_1792 {
    public KeyItem() {
        super(new class_1792.class_1793().method_7889(1));
    }

    public static Optional<class_5321<class_1937>> getKeyData(class_1799 stack) {
        return stack.method_7909() instanceof KeyItem ? Tardis.boundTardis(stack) : Optional.empty();
    }
}
