/*
 * Attaches the mod's behaviour to Architectury and mod-defined events; AcuaTARDISGadgets.init
 * calls it first. A lookup of a target's outside position is answered by the TARDIS found at that
 * position. When the server starts, invalid security managers are purged from saved data. A player
 * who changes dimension has the security manager screen closed. The commands are registered, and
 * control interactions feed an advancement criterion.
 */
package net.valvilor.acuatardisgadgets;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;

import net.valvilor.acuatardisgadgets.block.SecurityManagerBlock;
import net.valvilor.acuatardisgadgets.callback.GetOutsideTargetCallback;
import net.valvilor.acuatardisgadgets.callback.InteractControlCallback;
import net.valvilor.acuatardisgadgets.command.PermissionCommand;
import net.valvilor.acuatardisgadgets.tardis.DefaultTARDISSecurityManager;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_1269;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public class AcuaEvents {
    public static void init() {
        // Takes the level that server.method_3847 returns for target.dim() and looks for a single
        // TARDIS at target.getPos(0.0). If no TARDIS is found, or that TARDIS has no exterior
        // position, the result is empty.
        GetOutsideTargetCallback.EVENT.register(
                (server, target) -> TARDISHelper.getSingleTARDIS(
                        server.method_3847(target.dim()), target.getPos(0.0)
                ).flatMap(TARDIS::getExteriorPos)
        );

        LifecycleEvent.SERVER_STARTED.register(server ->
                DefaultTARDISSecurityManager.SecurityManagerSavedData.getInstance(server)
                        .purgeInvalidManagers(server)
        );

        PlayerEvent.CHANGE_DIMENSION.register((player, oldLevel, newLevel) ->
                SecurityManagerBlock.closeScreen(player)
        );

        // The mod's commands sit under one root literal named after the mod.
        CommandRegistrationEvent.EVENT.register((dispatcher, registries, selection) ->
                dispatcher.register(class_2170.method_9247(AcuaTARDISGadgets.MODID).then(PermissionCommand.command(registries)))
        );

        // Hands every control used by a server player to the interact_control criterion; the
        // interaction itself goes on.
        InteractControlCallback.EVENT.register((control, user, item) -> {
            // Only sources that are class_3222 instances trigger the criterion; any other source
            // is passed over silently.
            if (user.source() instanceof class_3222 player)
                GadgetCriteria.INTERACT_CONTROL.trigger(player, item, control.tags(), control.id());
            return class_1269.field_5811;
        });
    }
}
