/*
 * Registers the mod's items and its single creative tab through Architectury registrars taken from
 * AcuaTARDISGadgets.MANAGER, keeping each as a lazy RegistrySupplier. Block-backed items wrap a
 * GadgetBlocks supplier, while the compass and remote are built by their own item classes. Every
 * registration happens in a static field initializer, so calling init() is what starts it. The
 * suppliers resolve later, when the registrar asks for them, which lets the tab lambda and the
 * block lookups refer to values that are not yet built at declaration time.
 */
package net.valvilor.acuatardisgadgets;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.function.Consumer;
import java.util.function.Function;

import net.valvilor.acuatardisgadgets.item.StattenheimRemote;
import net.valvilor.acuatardisgadgets.item.TARDISCompass;
import net.valvilor.acuatardisgadgets.tags.GadgetItemTags;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_2561;
import net.minecraft.class_5321;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;

public class GadgetItems {

    /**
     * Both registrars are fetched during class initialization, so AcuaTARDISGadgets.MANAGER must
     * already hold a value when this class first loads. They must also stay above the fields that
     * use them, because static fields initialize in textual order.
     */
    private static final Registrar<class_1792> ITEMS = AcuaTARDISGadgets.MANAGER.get().get(class_7924.field_41197);
    private static final Registrar<class_1761> CREATIVE_TABS = AcuaTARDISGadgets.MANAGER.get().get(class_7924.field_44688);

    /**
     * Each time the icon supplier runs, it looks up the CREATIVE_DISPLAY tag and picks one entry
     * with a fresh random source, so the icon can differ between evaluations. If the tag is absent
     * or has no entries, the Optional is empty and the stack falls back to class_1802.field_8594.
     */
    public static final RegistrySupplier<class_1761> PRIMARY = registerTab("primary",
            builder -> builder.method_47320(() ->
                            new class_1799(class_7923.field_41178.method_40266(GadgetItemTags.CREATIVE_DISPLAY)
                                    .flatMap(items -> items.method_40243(class_5819.method_43047()).map(class_6880::comp_349))
                                    .orElse(class_1802.field_8594)))
            .method_47317((display, output) -> {
                // These entries name fields declared further down through the class name. That is
                // legal, and the values are set, because this lambda runs only when the tab
                // contents are built, after class initialization. The call order fixes the order
                // in which items are added, and it differs from the declaration order below.
                output.method_45421(GadgetItems.TELEPATHIC_CIRCUIT.get());
                output.method_45421(GadgetItems.DESTINATION_ENCODER.get());
                output.method_45421(GadgetItems.BIOME_ENCODER.get());
                output.method_45421(GadgetItems.STRUCTURE_ENCODER.get());
                output.method_45421(GadgetItems.BLOCK_ENCODER.get());
                output.method_45421(GadgetItems.ENTITY_ENCODER.get());
                output.method_45421(GadgetItems.SPECIFIC_ENTITY_ENCODER.get());
                output.method_45421(GadgetItems.DIMENSION_SELECTOR.get());
                output.method_45421(GadgetItems.SECURITY_MANAGER.get());
                output.method_45421(GadgetItems.STATTENHEIM_REMOTE.get());
                output.method_45421(GadgetItems.TARDIS_COMPASS.get());
            }));

    public static final RegistrySupplier<class_1792> TELEPATHIC_CIRCUIT = register(
            "telepathic_circuit",
            GadgetBlocks.TELEPATHIC_CIRCUIT,
            new class_1792.class_1793().method_45434(AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );
    /**
     * Each encoder passes its own flag together with TELEPATHIC_CIRCUIT's flag, whereas the
     * security manager and the dimension selector below pass only their own.
     */
    public static final RegistrySupplier<class_1792> DESTINATION_ENCODER = register(
            "destination_encoder",
            GadgetBlocks.DESTINATION_ENCODER,
            new class_1792.class_1793().method_45434(
                    AcuaFeatureFlags.DESTINATION_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<class_1792> BIOME_ENCODER = register(
            "biome_encoder",
            GadgetBlocks.BIOME_ENCODER,
            new class_1792.class_1793().method_45434(
                    AcuaFeatureFlags.BIOME_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<class_1792> STRUCTURE_ENCODER = register(
            "structure_encoder",
            GadgetBlocks.STRUCTURE_ENCODER,
            new class_1792.class_1793().method_45434(
                    AcuaFeatureFlags.STRUCTURE_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<class_1792> ENTITY_ENCODER = register(
            "entity_encoder",
            GadgetBlocks.ENTITY_ENCODER,
            new class_1792.class_1793().method_45434(
                    AcuaFeatureFlags.ENTITY_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<class_1792> SPECIFIC_ENTITY_ENCODER = register(
            "specific_entity_encoder",
            GadgetBlocks.SPECIFIC_ENTITY_ENCODER,
            new class_1792.class_1793().method_45434(
                    AcuaFeatureFlags.SPECIFIC_ENTITY_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<class_1792> BLOCK_ENCODER = register(
            "block_encoder",
            GadgetBlocks.BLOCK_ENCODER,
            new class_1792.class_1793().method_45434(
                    AcuaFeatureFlags.BLOCK_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<class_1792> SECURITY_MANAGER = register(
            "security_manager",
            GadgetBlocks.SECURITY_MANAGER,
            new class_1792.class_1793().method_45434(
                    AcuaFeatureFlags.SECURITY_MANAGER.get()
            )
    );
    public static final RegistrySupplier<class_1792> DIMENSION_SELECTOR = register(
            "dimension_selector",
            GadgetBlocks.DIMENSION_SELECTOR,
            new class_1792.class_1793().method_45434(
                    AcuaFeatureFlags.DIMENSION_SELECTOR.get()
            )
    );

    /**
     * Unlike the block-backed items, the compass and the remote come from their own constructors,
     * and their settings also call method_7889 with 1.
     */
    public static final RegistrySupplier<class_1792> TARDIS_COMPASS = register(
            "tardis_compass",
            TARDISCompass::new,
            new class_1792.class_1793().method_7889(1).method_45434(AcuaFeatureFlags.TARDIS_COMPASS.get())
    );
    public static final RegistrySupplier<class_1792> STATTENHEIM_REMOTE = register(
            "stattenheim_remote",
            StattenheimRemote::new,
            new class_1792.class_1793().method_7889(1).method_45434(AcuaFeatureFlags.STATTENHEIM_REMOTE.get())
    );

    /**
     * Calling this static method forces the class to load, which runs every field initializer
     * above and so queues all the registrations; the body needs nothing else.
     */
    public static void init() {

    }

    /**
     * The key is built against the item registry key class_7924.field_41197 with the mod-scoped
     * id, and only its location is passed to the registrar. The creator runs inside the supplier,
     * so the settings object is applied when the registrar resolves the entry, not at this call.
     */
    private static <T extends class_1792> RegistrySupplier<T> register(String id, Function<class_1792.class_1793, T> creator, class_1792.class_1793 settings) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, AcuaTARDISGadgets.getID(id));
        return ITEMS.register(key.method_29177(), () -> {
            T item = creator.apply(settings);
            // Only results that are class_1747 instances, such as those from the block overload,
            // get this method_7713 call with class_1792.field_8003. Other items skip it unless
            // their class extends class_1747.
            if (item instanceof class_1747 blockItem) blockItem.method_7713(class_1792.field_8003, item);
            return item;
        });
    }

    private static RegistrySupplier<class_1792> register(String id, class_1792.class_1793 settings) {
        return register(id, class_1792::new, settings);
    }

    private static RegistrySupplier<class_1792> register(String id, RegistrySupplier<class_2248> block, class_1792.class_1793 settings) {
        // block.get() sits inside the creator, so it is called only when the item supplier
        // resolves, and the block has to be registered by then.
        return register(id, properties -> new class_1747(block.get(), properties), settings);
    }

    private static RegistrySupplier<class_1792> register(String id, RegistrySupplier<class_2248> block) {
        return register(id, block, new class_1792.class_1793());
    }

    /**
     * The tab's title text comes from a key string that method_42093 derives from this id and the
     * path of the tab registry key, so renaming the id also changes the title key. The caller's
     * consumer runs after the title is set on the builder.
     */
    private static RegistrySupplier<class_1761> registerTab(String id, Consumer<class_1761.class_7913> tabBuilder) {
        class_2960 key = AcuaTARDISGadgets.getID(id);
        return CREATIVE_TABS.register(key,
                () -> CreativeTabRegistry.create(builder ->
                        tabBuilder.accept(builder.method_47321(class_2561.method_43471(key.method_42093(class_7924.field_44688.method_29177().method_12832()))))));
    }
}
