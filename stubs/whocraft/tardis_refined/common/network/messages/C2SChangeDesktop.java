// Stand-in for Tardis Refined: C2SChangeDesktop, a player's request to change the desktop of the TARDIS they stand in.
package whocraft.tardis_refined.common.network.messages;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.network.MessageContext;

public class C2SChangeDesktop {
    private final class_5321<class_1937> levelKey;
    private final class_2960 desktop;

    public C2SChangeDesktop(class_5321<class_1937> levelKey, class_2960 desktop) {
        this.levelKey = levelKey;
        this.desktop = desktop;
    }

    // The lambda is lambda$handle$0(ServerLevel, MessageContext, TardisLevelOperator): level is named before context in its body.
    public void handle(MessageContext context) {
        class_3218 level = context.getPlayer().method_5682().method_3847(levelKey);
        if (level == null) return;
        TardisLevelOperator.get(level).ifPresent(operator -> {
            if (level == context.getPlayer().method_37908()) operator.getInteriorManager().prepareDesktop(desktop);
        });
    }
}
