/*
 * Compass item that tracks its linked TARDIS. On every inventory tick where the level returns a
 * server, updatePos copies the TARDIS's landed exterior position into the stack's NBT under
 * LAST_KNOWN_POS. It removes that entry when the TARDIS is unlinked, cannot be resolved or has not
 * landed. The tooltip reads only this stored value, through getLastKnownTARDISPos, and needs no
 * server. Right-click linking goes through TARDISLinkedItem.tryLink, as it does for the remote.
 */
package net.valvilor.acuatardisgadgets.item;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.GadgetItems;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.NBTHelper;
import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1759;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class TARDISCompass extends class_1759 implements TARDISLinkedItem {

    /**
     * NBT key for the encoded TARDISTarget. updatePos writes and removes it, and
     * getLastKnownTARDISPos reads it.
     */
    public static final String LAST_KNOWN_POS = "last_known_pos";

    public static final Supplier<String> UNKNOWN_TK = RegistryHelper.getTK(() -> GadgetItems.TARDIS_COMPASS, "unknown");
    public static final Supplier<String> POS_TK = RegistryHelper.getTK(() -> GadgetItems.TARDIS_COMPASS, "pos.last_known");
    public static final Supplier<String> DIM_TK = RegistryHelper.getTK(() -> GadgetItems.TARDIS_COMPASS, "dim.last_known");


    public TARDISCompass(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 usedHand) {
        class_1269 result = tryLink(level, player, usedHand);
        if(result != class_1269.field_5811) return new class_1271<>(result, player.method_5998(usedHand));
        return super.method_7836(level, player, usedHand);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slotId, boolean isSelected) {
        // The behaviour of super runs first, and the stored position is then refreshed on the same
        // tick.
        super.method_7888(stack, level, entity, slotId, isSelected);
        // updatePos needs a server to resolve the stored reference, so nothing is updated when
        // method_8503 returns null.
        if(level.method_8503() != null){
            updatePos(stack, level.method_8503());
        }
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
        // Position lines appear only on linked stacks. A linked stack with no stored position
        // shows the UNKNOWN_TK text for both the position and the dimension.
        TARDISLinkedItem.getTARDIS(stack).ifPresent(tardis -> {
            getLastKnownTARDISPos(stack).ifPresentOrElse(pos -> {
                tooltipComponents.add(class_2561.method_43469(POS_TK.get(), pos.getPositionText(5)));
                tooltipComponents.add(class_2561.method_43469(DIM_TK.get(), pos.getDimensionName()));
            }, () -> {
                tooltipComponents.add(class_2561.method_43469(POS_TK.get(), class_2561.method_43471(UNKNOWN_TK.get())));
                tooltipComponents.add(class_2561.method_43469(DIM_TK.get(), class_2561.method_43471(UNKNOWN_TK.get())));
            });
        });
        TARDISLinkedItem.addLinkedTooltip(stack, level, tooltipComponents, isAdvanced);
        super.method_7851(stack, level, tooltipComponents, isAdvanced);
    }

    public static Optional<TARDISTarget> getLastKnownTARDISPos(class_1799 stack){
        // method_7985 is checked first, so a stack without a tag yields empty and method_7969 is
        // not read.
        if(stack.method_7985()) return NBTHelper.read(stack.method_7969(), LAST_KNOWN_POS, TARDISTarget.CODEC.codec());
        else return Optional.empty();
    }

    public static void updatePos(class_1799 stack, MinecraftServer server){
        // The chain is empty if the stack is unlinked, if its reference does not resolve or if
        // getExteriorPosIfLanded is empty. Every one of these cases removes the key, so the
        // tooltip shows unknown instead of an older position.
        TARDISLinkedItem.getTARDIS(stack, server).flatMap(TARDIS::getExteriorPosIfLanded).ifPresentOrElse(tardisPos -> {
            NBTHelper.write(stack.method_7948(), LAST_KNOWN_POS, TARDISTarget.CODEC.codec(), tardisPos, server.method_30611());
        }, () -> {
            stack.method_7983(LAST_KNOWN_POS);
        });

    }

    @Override
    public RegistrySupplier<TARDISPermission> getPermissionToLink() {
        // tryLink checks this permission before it links a compass.
        return TARDISPermissionRegistry.COMPASS_LINK;
    }
}
