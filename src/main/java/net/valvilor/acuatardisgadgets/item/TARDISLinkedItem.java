/*
 * Linking behaviour shared by the items that hold one TARDIS reference in their NBT under
 * TARDIS_KEY. tryLink finds the TARDIS that TARDISHelper.getSingleTARDIS reports at the player's
 * position. It binds the held stack to that TARDIS only if the stack has no link that still
 * resolves and the player holds the permission named by getPermissionToLink. The static helpers
 * write the reference, read it back, resolve it on a server and add the link line to tooltips.
 * Every message key is built from a mod id with LINKED passed to method_42093.
 */
package net.valvilor.acuatardisgadgets.item;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.List;
import java.util.Optional;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.tardis.TARDISReference;
import net.valvilor.acuatardisgadgets.util.helpers.NBTHelper;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public interface TARDISLinkedItem {

    String TARDIS_KEY = "tardis";
    String LINKED = "tardis_linked_item";

    String LINK_SUCCESS_TK = AcuaTARDISGadgets.getID("link_success").method_42093(LINKED);
    String LINK_FAIL_NO_TARDIS_TK = AcuaTARDISGadgets.getID("link_fail.no_tardis").method_42093(LINKED);
    String LINK_FAIL_ALREADY_LINKED_TK = AcuaTARDISGadgets.getID("link_fail.already_linked").method_42093(LINKED);
    String LINK_FAIL_NO_PERMISSION_TK = AcuaTARDISGadgets.getID("link_fail.no_permission").method_42093(LINKED);
    String LINKED_TK = AcuaTARDISGadgets.getID("linked").method_42093(LINKED);
    String UNLINKED_TK = AcuaTARDISGadgets.getID("unlinked").method_42093(LINKED);


    default class_1269 tryLink(class_1937 level, class_1657 player, class_1268 usedHand){
        // Any level that is not a class_3218 returns field_5811, so the calling item falls through
        // to its normal use.
        if(!(level instanceof class_3218 sl)) return class_1269.field_5811;
        class_1799 stack = player.method_5998(usedHand);
        Optional<TARDISReference> tardisRef = getTARDIS(stack);
        // tardis is empty both for an unlinked stack and for a stored reference that no longer
        // resolves. In the second case the stack can be relinked, and the stale reference is
        // overwritten.
        Optional<TARDIS> tardis = tardisRef.flatMap(t -> t.getTARDIS(level.method_8503()));
        return TARDISHelper.getSingleTARDIS(sl, player.method_19538()).map(actualTARDIS -> {
            // A stack already linked to a TARDIS that still resolves is never relinked. A
            // different TARDIS nearby triggers the already-linked message naming the stored one,
            // while the same TARDIS stays silent; both return field_5811.
            if(tardis.isPresent()){
                if(!tardis.get().isSameTARDIS(actualTARDIS)) player.method_7353(class_2561.method_43469(LINK_FAIL_ALREADY_LINKED_TK, tardisRef.get().toText()).method_27692(class_124.field_1061), true);
                return class_1269.field_5811;
            }
            // The permission is checked on the TARDIS that was found, using the implementing
            // item's own permission.
            if(!actualTARDIS.getSecurityManager().hasPermission(player, getPermissionToLink())) {
                player.method_7353(class_2561.method_43471(LINK_FAIL_NO_PERMISSION_TK).method_27692(class_124.field_1061), true);
                return class_1269.field_5814;
            }
            setTARDIS(stack, actualTARDIS);
            player.method_7353(class_2561.method_43469(LINK_SUCCESS_TK, actualTARDIS.getReference().toText()).method_27692(class_124.field_1060), true);
            return class_1269.field_5812;
        }).orElseGet(() -> {
            // With no TARDIS found, the no-TARDIS message is shown only when the stack has no
            // resolvable link, so a linked item used elsewhere stays silent.
            if(tardis.isEmpty()) player.method_7353(class_2561.method_43471(LINK_FAIL_NO_TARDIS_TK).method_27692(class_124.field_1061), true);
            return class_1269.field_5811;
        });
    }

    /**
     * Permission each implementing item requires before tryLink may store a link on it.
     */
    RegistrySupplier<TARDISPermission> getPermissionToLink();

    static void addLinkedTooltip(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltipComponents, class_1836 isAdvanced){
        // A linked stack shows the reference's text; an unlinked stack shows UNLINKED_TK in the
        // field_1061 format.
        TARDISLinkedItem.getTARDIS(stack).ifPresentOrElse(tardis -> {
            tooltipComponents.add(class_2561.method_43469(LINKED_TK, tardis.toText()));
        }, () -> {
            tooltipComponents.add(class_2561.method_43471(UNLINKED_TK).method_27692(class_124.field_1061));
        });
    }

    static void setTARDIS(class_1799 stack, TARDIS tardis){
        // The reference is encoded with the value of method_30349 taken from the TARDIS's interior
        // dimension.
        NBTHelper.write(stack.method_7948(), TARDIS_KEY, TARDISReference.CODEC, tardis.getReference(), tardis.getInteriorDimension().method_30349());
    }

    static Optional<TARDISReference> getTARDIS(class_1799 stack) {
        // method_7985 guards the read, so a stack without a tag counts as unlinked.
        if(stack.method_7985()) return NBTHelper.read(stack.method_7969(), TARDIS_KEY, TARDISReference.CODEC);
        else return Optional.empty();
    }

    static Optional<TARDIS> getTARDIS(class_1799 stack, MinecraftServer server){
        // Empty when the stack has no reference or when ref.getTARDIS finds nothing on this
        // server.
        return getTARDIS(stack).flatMap((ref)
                -> ref.getTARDIS(server));
    }
}
