/*
 * Item that calls its linked TARDIS to land where it is used on a block. Use on a block
 * (method_7884) runs on the server only. It resolves the TARDIS stored on the stack, checks the
 * REMOTE_SUMMON permission, builds a landing target at the clicked point and lets canTakeOff veto
 * the trip before startFlight. Each refusal reaches the player as an action-bar message built from
 * CALL_REJECTED_TK. Use in the air links the stack through TARDISLinkedItem.tryLink, and the
 * tooltip shows the link state.
 */
package net.valvilor.acuatardisgadgets.item;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.List;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.GadgetItems;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;

public class StattenheimRemote extends class_1792 implements TARDISLinkedItem {

    /**
     * CALL_REJECTED_TK takes one argument, the reason, which is either the no-permission text or a
     * message from canTakeOff.
     */
    public static final Supplier<String> CALL_REJECTED_TK = RegistryHelper.getTK(() -> GadgetItems.STATTENHEIM_REMOTE, "call_rejected");
    public static final Supplier<String> TRAVEL_SUCCESS_TK = RegistryHelper.getTK(() -> GadgetItems.STATTENHEIM_REMOTE, "success");


    public StattenheimRemote(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // A level that is not a class_3218, or a context with no player, returns field_5814 at
        // once. Permission checks and flight therefore only run with a server level and a player.
        if(!(context.method_8045() instanceof class_3218 sl) || context.method_8036() == null) return class_1269.field_5814;
        class_1657 player = context.method_8036();
        class_243 posToLandAt = context.method_17698();

        // A stack with no stored link, or one whose link no longer resolves on this server, falls
        // back to the behaviour of super.
        return TARDISLinkedItem.getTARDIS(context.method_8041(), sl.method_8503()).map(tardis -> {
            if(!tardis.getSecurityManager().hasPermission(player, TARDISPermissionRegistry.REMOTE_SUMMON)){
                player.method_7353(class_2561.method_43469(CALL_REJECTED_TK.get(), class_2561.method_43471(TARDISPermission.NO_PERMISSION_TK)), true);
                return class_1269.field_5814;
            }

            // The yaw is the value of method_8044 plus 180 degrees, passed through method_15393.
            // The exterior is therefore turned half a turn from that angle.
            TARDISTarget target = TARDISTarget.get(sl.method_27983(), posToLandAt).withYaw(class_3532.method_15393(context.method_8044() + 180));
            // canTakeOff may call this callback with a reason; each reason is sent wrapped in
            // CALL_REJECTED_TK. A false result returns field_5814 and no flight starts.
            if(!tardis.canTakeOff(message -> {
                player.method_7353(class_2561.method_43469(CALL_REJECTED_TK.get(), message), true);
            }, target, false)) return class_1269.field_5814;
            tardis.startFlight(target, false);
            // The success message is sent only after startFlight has been called.
            context.method_8036().method_7353(class_2561.method_43471(TRAVEL_SUCCESS_TK.get()), true);

            return class_1269.field_5812;
        }).orElseGet(() -> super.method_7884(context));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 usedHand) {
        // A field_5811 result from tryLink lets the normal use behaviour of super run. Any other
        // result is returned together with the held stack.
        class_1269 result = tryLink(level, player, usedHand);
        if(result != class_1269.field_5811) return new class_1271<>(result, player.method_5998(usedHand));
        return super.method_7836(level, player, usedHand);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
        // The link status line is added before any lines that super adds.
        TARDISLinkedItem.addLinkedTooltip(stack, level, tooltipComponents, isAdvanced);
        super.method_7851(stack, level, tooltipComponents, isAdvanced);
    }

    @Override
    public RegistrySupplier<TARDISPermission> getPermissionToLink() {
        // tryLink checks this permission on the TARDIS found near the player before it writes the
        // link.
        return TARDISPermissionRegistry.REMOTE_LINK;
    }
}
