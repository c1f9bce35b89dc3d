// Stand-in for Minecraft Item and Item.Settings (intermediary class_1792, Forge-patched: gives each stack its capabilities) (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>(); // BLOCK_ITEMS
    private final int maxCount, maxDamage;
    private final class_7696[] flags;

    public class_1792(class_1793 settings) {
        maxCount = settings.maxCount;
        maxDamage = settings.maxDamage;
        flags = settings.flags;
    }

    public static int method_7880(class_1792 item) { return class_7923.field_41178.method_10206(item); } // getRawId

    public class_1792 method_8389() { return this; }

    public int method_7882() { return maxCount; }

    public int method_7841() { return maxDamage; }

    // isEnabled: every feature flag the item requires is in the enabled set
    public boolean method_45382(class_7699 enabled) {
        for (class_7696 f : flags) if (!enabled.method_45403(f)) return false;
        return true;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) { // use
        return new class_1271<>(class_1269.field_5811, player.method_5998(hand));
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; } // useOnBlock

    // Forge's initCapabilities: attaches the capabilities the item gives each of its stacks as the stack is made (copies and splits too)
    public void initCapabilities(class_1799 stack) {}

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {} // inventoryTick

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {} // appendTooltip

    public String method_7876() { return class_7923.field_41178.method_10221(this).method_42093("item"); } // getTranslationKey

    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7876()); } // getName(stack)

    @Override
    public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    public static class class_1793 {
        /**
         * No setter for maxDamage exists here, so it stays 0 and no item is damageable, unlike
         * Minecraft's Settings.maxDamage.
         */
        int maxCount = 64, maxDamage;
        class_7696[] flags = {};

        public class_1793 method_7889(int count) { maxCount = count; return this; } // maxCount

        public class_1793 method_45434(class_7696... features) { flags = features; return this; } // requires
    }
}
