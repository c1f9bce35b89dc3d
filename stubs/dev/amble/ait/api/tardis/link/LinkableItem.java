// Stand-in for the AIT mod: LinkableItem, an item (key, sonic...) linked to a TARDIS by the id in its NBT.
package dev.amble.ait.api.tardis.link;

import dev.amble.ait.api.tardis.link.v2.TardisRef;
import dev.amble.ait.core.tardis.Tardis;
import dev.amble.ait.core.world.TardisServerWorld;
import java.util.UUID;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

public class LinkableItem extends class_1792 {
    public LinkableItem(class_1793 settings) { super(settings); }

    public static void link(class_1799 stack, Tardis tardis) { stack.method_7948().method_10582("tardis", tardis.getUuid().toString()); }

    public boolean isLinked(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        return nbt != null && nbt.method_10545("tardis");
    }

    public Tardis getTardis(class_1937 world, class_1799 stack) {
        return TardisRef.createAs(world, UUID.fromString(stack.method_7969().method_10558("tardis"))).get();
    }

    // Used on any block inside a TARDIS, the item links to that TARDIS.
    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!(context.method_8045() instanceof TardisServerWorld world)) return class_1269.field_5811;
        link(context.method_8041(), world.getTardis());
        return class_1269.field_5812;
    }
}
