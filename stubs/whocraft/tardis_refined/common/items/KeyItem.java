// Stand-in for Tardis Refined: KeyItem, a key whose NBT keychain lists the TARDIS interiors it opens.
package whocraft.tardis_refined.common.items;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.*;

public class KeyItem extends class_1792 {
    public KeyItem() {
        super(new class_1792.class_1793().method_7889(1));
    }

    public static List<class_5321<class_1937>> getKeychain(class_1799 stack) {
        List<class_5321<class_1937>> keychain = new ArrayList<>();
        if (stack.method_7969() != null && stack.method_7969().method_10580("keychain") instanceof class_2499 list)
            for (class_2520 tag : list) keychain.add(class_5321.method_29179(class_7924.field_41223, new class_2960(tag.method_10714())));
        return keychain;
    }

    public static boolean keychainContains(class_1799 stack, class_5321<class_1937> tardis) {
        return getKeychain(stack).contains(tardis);
    }

    public static void addTardis(class_1799 stack, class_5321<class_1937> tardis) {
        if (keychainContains(stack, tardis)) return;
        class_2499 list = stack.method_7948().method_10580("keychain") instanceof class_2499 l ? l : new class_2499();
        list.add(class_2519.method_23256(tardis.method_29177().toString()));
        stack.method_7948().method_10566("keychain", list);
    }
}
