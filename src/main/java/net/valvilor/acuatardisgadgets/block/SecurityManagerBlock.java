/*
 * A server-side click by a player holding MODIFY_SECURITY on the TARDIS at the block's centre
 * opens a permission editor. The player's editor position is stored, and they are sent the
 * permissions valid for that TARDIS plus each tracked entity's granted permissions. Later
 * ChangePermission packets reach changePermission, which finds the TARDIS again from the stored
 * position and rechecks MODIFY_SECURITY. It then applies the change and forwards it to same-world
 * players whose stored position points at the same TARDIS. Clearing the stored position through
 * closeScreen, including when the block is removed, makes later changes from that player be
 * ignored.
 */
package net.valvilor.acuatardisgadgets.block;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.ServerPlayerExtension;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.network.payload.security_manager.ChangePermission;
import net.valvilor.acuatardisgadgets.network.payload.security_manager.OpenSecurityScreenS2C;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.tardis.DefaultTARDISSecurityManager;
import net.valvilor.acuatardisgadgets.tardis.DummyPermissionManager;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.tardis.TARDISSecurity;
import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2645;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4051;
import net.minecraft.class_4970;
import net.minecraft.class_6880;

import org.jetbrains.annotations.NotNull;

public class SecurityManagerBlock extends class_2248 {
    public SecurityManagerBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    /**
     * The Supplier defers reading GadgetBlocks.SECURITY_MANAGER until the message is needed.
     */
    public static final Supplier<String> NOT_SUPPORTED_TK = RegistryHelper.getTK(() -> GadgetBlocks.SECURITY_MANAGER, "not_supported");

    @Override
    public @NotNull class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if(!world.field_9236 && player instanceof class_3222 sp){
            // Without MODIFY_SECURITY the Optional empties, so the click falls through to the same
            // result as when there is no TARDIS, with no message.
            return TARDISHelper.getSingleTARDIS((class_3218)world, pos.method_46558())
                    .filter(tardis -> tardis.getSecurityManager().hasPermission(player, TARDISPermissionRegistry.MODIFY_SECURITY))
                    .map(tardis -> {
                        // A manager without editor support gets a red action-bar message instead
                        // of a screen.
                        if(!tardis.getSecurityManager().supportsSecurityManagerInterface()) {
                            player.method_7353(class_2561.method_43471(NOT_SUPPORTED_TK.get()).method_27692(class_124.field_1061), true);
                            return class_1269.field_5814;
                        }

                        // This is an identity check against the placeholder singleton. In that
                        // case saved data initialises security with the clicking player's UUID
                        // before anything else reads the manager.
                        if(tardis.getSecurityManager() == DummyPermissionManager.getInstance()){
                            DefaultTARDISSecurityManager.SecurityManagerSavedData.getInstance(sp.field_13995).initialize(player.method_5667(), tardis);
                        }

                        ((ServerPlayerExtension)sp).acuatardisgadgets$setSecurityScreenBlock(pos);

                        // The manager is read again here, after the possible initialisation and
                        // after the editor position was stored on the player.
                        TARDISSecurity securityManager = tardis.getSecurityManager();
                        // A multimap keeps several permissions per entity and collapses
                        // duplicates. Entities with no granted permission get no key. The check
                        // costs entities times permissions calls, for example 3 × 5 = 15.
                        Multimap<UUID, class_6880<TARDISPermission>> permissions = HashMultimap.create();
                        for (UUID entity : securityManager.getTrackedEntities()) {
                            TARDISPermissionRegistry.REGISTRY.registry().get().method_40270().forEach((permission) -> {
                                if(securityManager.hasPermission(entity, permission)) permissions.put(entity, permission);
                            });
                        }

                        // Only permissions whose validForTARDIS accepts this TARDIS are offered,
                        // with each entry cast to a holder.
                        List<class_6880<TARDISPermission>> validPermissions = TARDISPermissionRegistry.REGISTRY.registry().get().method_40270().filter(holder -> holder.comp_349().validForTARDIS(tardis)).map(t -> (class_6880<TARDISPermission>)t).toList();

                        AcuaGadgetsNetwork.sendToPlayer(sp, new OpenSecurityScreenS2C(pos, validPermissions, permissions.asMap()));
                        return class_1269.field_21466;
                    })
                    .orElse(class_1269.field_5814);
        }

        // The client side returns success without waiting for the server.
        return class_1269.field_5812;
    }

    /**
     * Clearing the stored position makes changePermission ignore this player. The packet built
     * with -1 is then sent over the player's connection.
     */
    public static void closeScreen(class_3222 player){
        ((ServerPlayerExtension)player).acuatardisgadgets$setSecurityScreenBlock(null);
        player.field_13987.method_14364(new class_2645(-1));
    }

    /**
     * Does nothing when the player has no stored editor position, no TARDIS is found there, or
     * MODIFY_SECURITY is missing; this guards every packet.
     */
    public static void changePermission(class_3222 player, ChangePermission permissionChange) {
        var pos = ((ServerPlayerExtension) player).acuatardisgadgets$getSecurityScreenBlock();
        if(pos != null) TARDISHelper.getSingleTARDIS(player.method_51469(), pos.method_46558()).ifPresent((tardis) -> {
            var securityManager = tardis.getSecurityManager();
            if (securityManager.hasPermission(player, TARDISPermissionRegistry.MODIFY_SECURITY)) {
                switch(permissionChange.mode()) {
                    case ADD -> {
                        // A grant needs the UUID to match an entity in the player's current world
                        // or a present result from the server's UUID lookup. Removal has no such
                        // check.
                        if ((player.method_51469().method_14190(permissionChange.entity()) != null || player.method_5682().method_3793().method_14512(permissionChange.entity()).isPresent())) {
                            securityManager.addPermission(permissionChange.entity(), permissionChange.permission());
                        }
                    }
                    case REMOVE -> securityManager.removePermission(permissionChange.entity(), permissionChange.permission());
                }

                // Only players in the sender's world are scanned, including the sender, and each
                // whose editor points at the same TARDIS gets the unchanged packet.
                for (var otherPlayer : player.method_51469().method_18456()) {
                    var otherPos = ((ServerPlayerExtension) otherPlayer).acuatardisgadgets$getSecurityScreenBlock();
                    if(otherPos != null){
                        if(TARDISHelper.getSingleTARDIS(player.method_51469(), otherPos.method_46558()).filter(t -> t.isSameTARDIS(tardis)).isPresent()){
                            AcuaGadgetsNetwork.sendToPlayer(otherPlayer, permissionChange);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        if (!state.method_27852(newState.method_26204())) {
            // Only players inside a box grown 20 blocks around pos and within range 20 are
            // checked; editors held from farther away keep their stored position.
            for (class_1657 player : level.method_18464(class_4051.method_36626().method_18424().method_18418(20.0), null, new class_238(pos).method_1014(20.0))) {
                // Objects.equals handles players with no stored position, so only editors opened
                // from this exact block are closed.
                if (player instanceof class_3222 sp && Objects.equals(((ServerPlayerExtension) sp).acuatardisgadgets$getSecurityScreenBlock(), pos)) {
                    closeScreen(sp);
                }
            }
        }
        super.method_9536(state, level, pos, newState, movedByPiston);
    }
}
