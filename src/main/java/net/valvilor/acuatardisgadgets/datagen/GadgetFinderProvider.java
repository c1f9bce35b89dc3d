/*
 * Builds the data-generated entries of the target finder registry, one per GadgetFinders key. Each
 * entry is a TargetFinder.Finder that pairs a class_1856 ingredient with a finder and two lists,
 * which are empty in every entry. Single-item entries use method_8091, and tag-based entries use
 * method_8106. The item tags used here are filled by GadgetItemTagsProvider. createPath and
 * createDummyOwner are helpers that bootstrap uses to build the finders' arguments.
 */
package net.valvilor.acuatardisgadgets.datagen;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Optional;

import net.valvilor.acuatardisgadgets.GadgetFinders;
import net.valvilor.acuatardisgadgets.GadgetItems;
import net.valvilor.acuatardisgadgets.block.entity.encoder.DestinationEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.datagen.base.ImprovedDynamicRegistryProvider;
import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.valvilor.acuatardisgadgets.tags.GadgetItemTags;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.targets.ConsumeFinder;
import net.valvilor.acuatardisgadgets.targets.DeathPointFinder;
import net.valvilor.acuatardisgadgets.targets.ItemReadingFinder;
import net.valvilor.acuatardisgadgets.targets.LimitedTargetsFinder;
import net.valvilor.acuatardisgadgets.targets.MapTargetFinder;
import net.valvilor.acuatardisgadgets.targets.PlayerFromItemFinder;
import net.valvilor.acuatardisgadgets.targets.StructureFinder;
import net.valvilor.acuatardisgadgets.targets.TARDISFinder;
import net.valvilor.acuatardisgadgets.targets.TargetFinder;
import net.valvilor.acuatardisgadgets.util.SafeHolderSet;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_2203;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_5321;
import net.minecraft.class_6005;
import net.minecraft.class_6016;
import net.minecraft.class_6642;
import net.minecraft.class_6885;
import net.minecraft.class_7045;
import net.minecraft.class_7876;
import net.minecraft.class_7891;

import org.jetbrains.annotations.NotNull;

public class GadgetFinderProvider extends ImprovedDynamicRegistryProvider<TargetFinder.Finder> {
    /**
     * Returns an anonymous class_7876 whose method_46767 answers true for every owner passed to
     * it. The ender eye entry hands it to class_6885.method_45924 so it can build the structure
     * tag holder set inside bootstrap without going through ctx.
     */
    private static <T> class_7876<T> createDummyOwner() {
        return new class_7876<>() {
            @Override
            public boolean method_46767(class_7876<T> owner) {
                return true;
            }
        };
    }

    /**
     * Parses the text with the class_2203.method_9360() parser through a brigadier StringReader. A
     * CommandSyntaxException is rethrown as an unchecked AssertionError that keeps the message and
     * cause, so callers need no try/catch and a malformed constant path stops generation at once.
     */
    public static class_2203.class_2209 createPath(String path) {
        try {
            return class_2203.method_9360().method_9362(new StringReader(path));
        } catch (CommandSyntaxException err) {
            throw new AssertionError(err.getMessage(), err);
        }
    }

    /**
     * Ties this provider to TargetFinderRegistry.REGISTRY_KEY, the registry that every bootstrap
     * entry below is written into.
     */
    @Override
    public class_5321<? extends class_2378<TargetFinder.Finder>> registry() {
        return TargetFinderRegistry.REGISTRY_KEY;
    }

    @Override
    public void bootstrap(class_7891<TargetFinder.Finder> ctx) {
        // The map and recovery compass entries take shared instances from getInstance() rather
        // than configured finders, so neither entry carries any arguments of its own.
        ctx.method_46838(GadgetFinders.MAP, new TargetFinder.Finder(
                class_1856.method_8091(class_1802.field_8204),
                MapTargetFinder.getInstance(),
                List.of(),
                List.of()
        ));

        ctx.method_46838(GadgetFinders.RECOVERY_COMPASS, new TargetFinder.Finder(
                class_1856.method_8091(class_1802.field_38747),
                DeathPointFinder.getInstance(),
                List.of(),
                List.of()
        ));

        // This entry nests three finders. A StructureFinder over the holder set for
        // class_7045.field_37040, built with 100 and false, is wrapped in a LimitedTargetsFinder
        // with 5. That in turn is wrapped in a ConsumeFinder, which also gets a number provider,
        // false, an empty optional and a sound built from class_3417.field_15210.
        ctx.method_46838(GadgetFinders.ENDER_EYE, new TargetFinder.Finder(
                class_1856.method_8091(class_1802.field_8449),
                new ConsumeFinder(
                        new LimitedTargetsFinder(
                                new StructureFinder(
                                        SafeHolderSet.create(class_6885.method_45924(createDummyOwner(), class_7045.field_37040)),
                                        100,
                                        false
                                ),
                                5
                        ),
                        new class_6642(
                                class_6005.method_34971()
                                        .method_34975(class_6016.method_34998(0), 4)
                                        .method_34975(class_6016.method_34998(1), 1)
                                        .method_34974()
                        ),
                        false,
                        Optional.empty(),
                        Optional.of(ConsumeFinder.Sound.from(class_3417.field_15210))
                ),
                List.of(),
                List.of()
        ));

        // The path "SkullOwner" goes through createPath, so a typo in it fails generation rather
        // than producing a broken entry.
        ctx.method_46838(GadgetFinders.PLAYER_HEAD, new TargetFinder.Finder(
                class_1856.method_8091(class_1802.field_8575),
                new PlayerFromItemFinder(createPath("SkullOwner"), true),
                List.of(),
                List.of()
        ));

        // Matching by item tag means any item added to TARDIS_LINKABLE_ITEMS in
        // GadgetItemTagsProvider is picked up here without editing this entry.
        ctx.method_46838(GadgetFinders.TARDIS_LINKABLES, new TargetFinder.Finder(
                class_1856.method_8106(GadgetItemTags.TARDIS_LINKABLE_ITEMS),
                TARDISFinder.getInstance(),
                List.of(),
                List.of()
        ));

        // The compass reader gets the path "last_known_pos" and translatable text keyed by
        // TARDIS.TARDIS_NAME_TK. The encodable-items entry below uses the same finder type but
        // with DestinationEncoderBlockEntity.ITEM_TARGET_TAG and no text.
        ctx.method_46838(GadgetFinders.TARDIS_COMPASS, new TargetFinder.Finder(
                class_1856.method_8091(GadgetItems.TARDIS_COMPASS.get()),
                new ItemReadingFinder(
                        createPath("last_known_pos"),
                        Optional.of(class_2561.method_43471(TARDIS.TARDIS_NAME_TK))
                ),
                List.of(),
                List.of()
        ));

        // Generic encoder target items
        ctx.method_46838(GadgetFinders.ENCODABLE_ITEMS, new TargetFinder.Finder(
                class_1856.method_8106(GadgetItemTags.ENCODABLE_ITEMS),
                new ItemReadingFinder(createPath(DestinationEncoderBlockEntity.ITEM_TARGET_TAG), Optional.empty()),
                List.of(),
                List.of()
        ));
    }

    /**
     * Labels this provider "Finders" in data generation output.
     */
    @Override
    @NotNull
    public String name() {
        return "Finders";
    }
}
