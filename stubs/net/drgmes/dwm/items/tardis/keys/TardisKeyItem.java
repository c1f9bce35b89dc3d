// Stand-in for the Doctor Who Mod: TardisKeyItem, a key naming its TARDIS by the NBT string "tardisId".
package net.drgmes.dwm.items.tardis.keys;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class TardisKeyItem extends class_1792 {
    public TardisKeyItem() {
        super(new class_1792.class_1793().method_7889(1));
    }

    public static boolean isKeyFor(class_1799 stack, String tardisId) {
        return stack.method_7909() instanceof TardisKeyItem && stack.method_7969() != null && tardisId.equals(stack.method_7969().method_10558("tardisId"));
    }
}
