/*
 * Generates item tags that gather items from several other TARDIS mods into the GadgetItemTags
 * tags. Items are referenced by identifier, either read from those mods' registry objects or
 * written as plain identifiers in the "tardis" namespace. Whole tags are added by their identifier
 * through method_35923. TARDIS_LINKABLE_ITEMS includes all of TARDIS_KEYS, and the TARDIS compass
 * is added to a tag from class_3489.
 */
package net.valvilor.acuatardisgadgets.datagen;

import com.swdteam.tardim.common.init.TRDItems;

import dev.amble.ait.core.AITItems;
import dev.amble.ait.core.AITTags;

import java.util.concurrent.CompletableFuture;

import net.valvilor.acuatardisgadgets.GadgetItems;
import net.valvilor.acuatardisgadgets.tags.GadgetItemTags;
import net.drgmes.dwm.DWM;
import net.drgmes.dwm.setup.ModBlocks;
import net.drgmes.dwm.setup.ModItems;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_7225;

import whocraft.tardis_refined.registry.TRBlockRegistry;
import whocraft.tardis_refined.registry.TRItemRegistry;

public class GadgetItemTagsProvider extends FabricTagProvider.ItemTagProvider {
    public GadgetItemTagsProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> completableFuture) {
        super(output, completableFuture);
    }

    @Override
    protected void method_10514(class_7225.class_7874 wrapperLookup) {
        // Identifiers built from this namespace are plain strings and are not checked against any
        // registered item here.
        String TARDIS_MOD = "tardis";

        // Reads the identifier through the item's registry reference. The annotation silences the
        // deprecation warning only for this declaration's initializer.
        @SuppressWarnings("deprecation") class_2960 tardimKeyID = TRDItems.TARDIM_KEY.method_40131()
                .method_40237()
                .method_29177();

        // This mixes single-item identifiers (method_35922) with tag identifiers (method_35923).
        // The key tag's identifier comes from comp_327, and "tardis_keys" is likewise added as a
        // tag.
        method_10512(GadgetItemTags.TARDIS_KEYS)
                .method_35922(DWM.getIdentifier(ModItems.TARDIS_KEY_1.getName()))
                .method_35922(TRItemRegistry.KEY.getId())
                .method_35923(AITTags.Items.KEY.comp_327())
                .method_35922(tardimKeyID)
                .method_35923(new class_2960(TARDIS_MOD, "tardis_keys"));

        // method_26792 includes the whole TARDIS_KEYS tag, so every key above is also linkable
        // without being listed twice.
        method_10512(GadgetItemTags.TARDIS_LINKABLE_ITEMS)
                .method_26792(GadgetItemTags.TARDIS_KEYS)
                .method_35922(AITItems.HAZANDRA.method_40131().method_40237().method_29177())
                .method_35923(AITTags.Items.SONIC_ITEM.comp_327())
                .method_35923(AITTags.Items.LINK.comp_327())
                .method_35922(new class_2960(TARDIS_MOD, "tools/sonic"))
                .method_35922(new class_2960(TARDIS_MOD, "tools/diagnostic_tool"))
                .method_35922(new class_2960(TARDIS_MOD, "tools/stattenheim_remote"));

        // The block entries call method_8389 on the block before walking its registry reference to
        // the identifier, while item entries read the identifier directly.
        method_10512(GadgetItemTags.CREATIVE_DISPLAY)
                .method_35922(AITItems.TARDIS_ITEM.method_40131().method_40237().method_29177())
                .method_35922(dev.enjarai.minitardis.block.ModBlocks.CONSOLE_SCREEN.method_8389().method_40131().method_40237().method_29177())
                .method_35922(DWM.getIdentifier(ModBlocks.TARDIS_EXTERIOR_POLICE_BOX.getName()))
                .method_35922(TRBlockRegistry.GLOBAL_CONSOLE_BLOCK.get().method_8389().method_40131().method_40237().method_29177())
                .method_35922(TRDItems.TARDIM.method_40131().method_40237().method_29177())
                .method_35922(new class_2960(TARDIS_MOD, "g8_console"));

        // Adds the gadget compass to the class_3489.field_38699 item tag by its registry key.
        method_10512(class_3489.field_38699)
                .method_46835(GadgetItems.TARDIS_COMPASS.getKey());

        // Unlike the builders above, this one uses Fabric's getOrCreateTagBuilder and forceAddTag.
        // It fills ENCODABLE_ITEMS, the tag that the encodable-items finder in
        // GadgetFinderProvider matches on, with the whole tag class_3489.field_15541.
        getOrCreateTagBuilder(GadgetItemTags.ENCODABLE_ITEMS)
                .forceAddTag(class_3489.field_15541);
    }
}
