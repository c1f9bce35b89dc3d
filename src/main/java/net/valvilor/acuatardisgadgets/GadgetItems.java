package net.valvilor.acuatardisgadgets;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.function.Consumer;
import java.util.function.Function;

import net.valvilor.acuatardisgadgets.item.StattenheimRemote;
import net.valvilor.acuatardisgadgets.item.TARDISCompass;
import net.valvilor.acuatardisgadgets.tags.GadgetItemTags;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

/**
 * Registers the mod's items and its creative tab through the shared registry manager; every entry
 * is a lazy supplier, so nothing here is built until the registrar resolves it.
 */
public class GadgetItems {

    private static final Registrar<Item> ITEMS = AcuaTARDISGadgets.MANAGER.get().get(Registries.f_256913_);
    private static final Registrar<CreativeModeTab> CREATIVE_TABS = AcuaTARDISGadgets.MANAGER.get().get(Registries.f_279569_);

    /**
     * The tab icon picks a random item from the CREATIVE_DISPLAY tag each time the icon supplier
     * runs, and falls back to a fixed vanilla item when the tag is absent or empty.
     */
    public static final RegistrySupplier<CreativeModeTab> PRIMARY = registerTab("primary",
            builder -> builder.m_257737_(() ->
                            new ItemStack(BuiltInRegistries.f_257033_.m_203431_(GadgetItemTags.CREATIVE_DISPLAY)
                                    .flatMap(items -> items.m_213653_(RandomSource.m_216327_()).map(Holder::m_203334_))
                                    .orElse(Items.f_42341_)))
            .m_257501_((display, output) -> {
                // These forward references to fields declared below compile only because the
                // lambda runs later, when the tab's display items are built; reading them during
                // class initialisation would see null.
                output.m_246326_(GadgetItems.TELEPATHIC_CIRCUIT.get());
                output.m_246326_(GadgetItems.DESTINATION_ENCODER.get());
                output.m_246326_(GadgetItems.BIOME_ENCODER.get());
                output.m_246326_(GadgetItems.STRUCTURE_ENCODER.get());
                output.m_246326_(GadgetItems.BLOCK_ENCODER.get());
                output.m_246326_(GadgetItems.ENTITY_ENCODER.get());
                output.m_246326_(GadgetItems.SPECIFIC_ENTITY_ENCODER.get());
                output.m_246326_(GadgetItems.DIMENSION_SELECTOR.get());
                output.m_246326_(GadgetItems.SECURITY_MANAGER.get());
                output.m_246326_(GadgetItems.STATTENHEIM_REMOTE.get());
                output.m_246326_(GadgetItems.TARDIS_COMPASS.get());
            }));

    public static final RegistrySupplier<Item> TELEPATHIC_CIRCUIT = register(
            "telepathic_circuit",
            GadgetBlocks.TELEPATHIC_CIRCUIT,
            new Item.Properties().m_246768_(AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );
    /**
     * Each encoder lists its own flag plus the telepathic circuit flag, so it is only enabled when
     * both features are on.
     */
    public static final RegistrySupplier<Item> DESTINATION_ENCODER = register(
            "destination_encoder",
            GadgetBlocks.DESTINATION_ENCODER,
            new Item.Properties().m_246768_(
                    AcuaFeatureFlags.DESTINATION_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<Item> BIOME_ENCODER = register(
            "biome_encoder",
            GadgetBlocks.BIOME_ENCODER,
            new Item.Properties().m_246768_(
                    AcuaFeatureFlags.BIOME_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<Item> STRUCTURE_ENCODER = register(
            "structure_encoder",
            GadgetBlocks.STRUCTURE_ENCODER,
            new Item.Properties().m_246768_(
                    AcuaFeatureFlags.STRUCTURE_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<Item> ENTITY_ENCODER = register(
            "entity_encoder",
            GadgetBlocks.ENTITY_ENCODER,
            new Item.Properties().m_246768_(
                    AcuaFeatureFlags.ENTITY_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<Item> SPECIFIC_ENTITY_ENCODER = register(
            "specific_entity_encoder",
            GadgetBlocks.SPECIFIC_ENTITY_ENCODER,
            new Item.Properties().m_246768_(
                    AcuaFeatureFlags.SPECIFIC_ENTITY_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<Item> BLOCK_ENCODER = register(
            "block_encoder",
            GadgetBlocks.BLOCK_ENCODER,
            new Item.Properties().m_246768_(
                    AcuaFeatureFlags.BLOCK_ENCODER.get(),
                    AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get()
            )
    );
    public static final RegistrySupplier<Item> SECURITY_MANAGER = register(
            "security_manager",
            GadgetBlocks.SECURITY_MANAGER,
            new Item.Properties().m_246768_(
                    AcuaFeatureFlags.SECURITY_MANAGER.get()
            )
    );
    public static final RegistrySupplier<Item> DIMENSION_SELECTOR = register(
            "dimension_selector",
            GadgetBlocks.DIMENSION_SELECTOR,
            new Item.Properties().m_246768_(
                    AcuaFeatureFlags.DIMENSION_SELECTOR.get()
            )
    );

    /**
     * Stack size 1 keeps each remote and compass as its own stack.
     */
    public static final RegistrySupplier<Item> TARDIS_COMPASS = register(
            "tardis_compass",
            TARDISCompass::new,
            new Item.Properties().m_41487_(1).m_246768_(AcuaFeatureFlags.TARDIS_COMPASS.get())
    );
    public static final RegistrySupplier<Item> STATTENHEIM_REMOTE = register(
            "stattenheim_remote",
            StattenheimRemote::new,
            new Item.Properties().m_41487_(1).m_246768_(AcuaFeatureFlags.STATTENHEIM_REMOTE.get())
    );

    /**
     * Empty on purpose: calling it forces class loading, which runs the static register calls
     * above.
     */
    public static void init() {

    }

    /**
     * Builds the item inside the supplier so block suppliers are resolved only after blocks exist.
     * Block items are also put into the shared block-to-item map, so a block resolves back to its
     * item.
     */
    private static <T extends Item> RegistrySupplier<T> register(String id, Function<Item.Properties, T> creator, Item.Properties settings) {
        ResourceKey<Item> key = ResourceKey.m_135785_(Registries.f_256913_, AcuaTARDISGadgets.getID(id));
        return ITEMS.register(key.m_135782_(), () -> {
            T item = creator.apply(settings);
            if (item instanceof BlockItem blockItem) blockItem.m_6192_(Item.f_41373_, item);
            return item;
        });
    }

    private static RegistrySupplier<Item> register(String id, Item.Properties settings) {
        return register(id, Item::new, settings);
    }

    private static RegistrySupplier<Item> register(String id, RegistrySupplier<Block> block, Item.Properties settings) {
        return register(id, properties -> new BlockItem(block.get(), properties), settings);
    }

    /**
     * Same as the block overload, with default item properties and no feature flags.
     */
    private static RegistrySupplier<Item> register(String id, RegistrySupplier<Block> block) {
        return register(id, block, new Item.Properties());
    }

    /**
     * The tab title is a translation key built from the tab id and the creative tab registry's
     * path, in the usual description-id form (type, namespace, path).
     */
    private static RegistrySupplier<CreativeModeTab> registerTab(String id, Consumer<CreativeModeTab.Builder> tabBuilder) {
        ResourceLocation key = AcuaTARDISGadgets.getID(id);
        return CREATIVE_TABS.register(key,
                () -> CreativeTabRegistry.create(builder ->
                        tabBuilder.accept(builder.m_257941_(Component.m_237115_(key.m_214296_(Registries.f_279569_.m_135782_().m_135815_()))))));
    }
}
