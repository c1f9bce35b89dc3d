/*
 * A right-click on the server finds the single TARDIS at the block's centre. If it can change
 * dimension and the player holds CONTROLS, the player is sent a packet with the block position and
 * every server world the TARDIS can access. When the block is replaced on the client, a screen
 * tied to that position is closed if the local player is close enough.
 */
package net.valvilor.acuatardisgadgets.block;

import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.client.ClientHelper;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.network.payload.dimension_select.OpenDimensionScreenS2C;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.NotNull;

public class DimensionSelectorBlock extends class_2248 {
    public DimensionSelectorBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    /**
     * The Supplier defers reading GadgetBlocks.DIMENSION_SELECTOR until a message is actually
     * built.
     */
    public static final Supplier<String> NOT_SUPPORTED_TK = RegistryHelper.getTK(() -> GadgetBlocks.DIMENSION_SELECTOR, "not_supported");

    @Override
    public @NotNull class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Only a server world clicked by a server player does anything. Every path returns the
        // same result, so a refusal shows only as an action-bar message.
        if(world instanceof class_3218 sl && player instanceof class_3222 sp){
            // The TARDIS is looked up from the block's centre point; if none is found, the click
            // does nothing.
            return TARDISHelper.getSingleTARDIS(sl, pos.method_46558()).map(tardis -> {
                if(!tardis.canChangeDimension()) {
                    player.method_7353(class_2561.method_43471(NOT_SUPPORTED_TK.get()), true);
                    return class_1269.field_5812;
                }

                if (!tardis.getSecurityManager().hasPermission(player, TARDISPermissionRegistry.CONTROLS)) {
                    player.method_7353(class_2561.method_43471(TARDISPermission.NO_PERMISSION_TK), true);
                    return class_1269.field_5812;
                }

                // The server's world keys are filtered through isDimensionAccessible into a set,
                // so the list sent matches what this TARDIS may reach.
                AcuaGadgetsNetwork.sendToPlayer(sp, new OpenDimensionScreenS2C(sl.method_8503().method_29435().stream().filter(tardis::isDimensionAccessible).collect(Collectors.toSet()), pos));
                return class_1269.field_5812;
            }).orElse(class_1269.field_5812);
        }

        return class_1269.field_5812;
    }

    /**
     * Gives a fixed radius of 10 blocks, whatever the player; the caller below squares it.
     */
    public static double getMaxDistance(class_1657 player){
        return 10d;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        if (!state.method_27852(newState.method_26204())) {
            // Runs on the client side only: a screen opened from this block closes when the block
            // is replaced and the local player stands within 10 blocks of it.
            if (level.method_8608()) {
                class_1657 player = ClientHelper.getClientPlayer();
                // Squared distances are compared so no square root is needed. For example, a
                // player 8 blocks away gives 64, which is at most 10² = 100, so the screen closes.
                if (player.method_24515().method_10262(pos) <= Math.pow(getMaxDistance(player), 2)) {
                    ClientHelper.closePositionedScreen(pos);
                }
            }
        }
        // The parent's removal runs in every case, after the screen check.
        super.method_9536(state, level, pos, newState, movedByPiston);
    }
}
