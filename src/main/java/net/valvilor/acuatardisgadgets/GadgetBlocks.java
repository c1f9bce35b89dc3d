package net.valvilor.acuatardisgadgets;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Arrays;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.valvilor.acuatardisgadgets.block.DestinationEncoderBlock;
import net.valvilor.acuatardisgadgets.block.DimensionSelectorBlock;
import net.valvilor.acuatardisgadgets.block.DirectionalDestinationEncoderBlock;
import net.valvilor.acuatardisgadgets.block.SecurityManagerBlock;
import net.valvilor.acuatardisgadgets.block.TelepathicCircuitBlock;
import net.valvilor.acuatardisgadgets.block.entity.TelepathicCircuitBlockEntity;
import net.valvilor.acuatardisgadgets.block.entity.encoder.BiomeEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.block.entity.encoder.BlockEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.block.entity.encoder.EntityEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.block.entity.encoder.FixedDestinationEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.block.entity.encoder.SpecificEntityEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.block.entity.encoder.StructureEncoderBlockEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

public class GadgetBlocks {
    /**
     * Reading the AcuaFeatureFlags values here means flags must be initialized before this class
     * loads, or requiredFeatures gets null.
     */
    @SuppressWarnings("unchecked")
    private static final Registrar<Block> BLOCKS = AcuaTARDISGadgets.MANAGER.get().get(Registries.f_256747_);

    /**
     * Nested so that its static fields, which refer to the block suppliers, initialize only after
     * the outer block fields when Entity.init() is called.
     */
    public static class Entity {
        @SuppressWarnings("unchecked")
        private static final Registrar<BlockEntityType<?>> BLOCK_ENTITIES = AcuaTARDISGadgets.MANAGER.get().get(Registries.f_256922_);

        public static final RegistrySupplier<BlockEntityType<TelepathicCircuitBlockEntity>> TELEPATHIC_CIRCUIT =
                register("telepathic_circuit", TelepathicCircuitBlockEntity::new, GadgetBlocks.TELEPATHIC_CIRCUIT);

        public static final RegistrySupplier<BlockEntityType<FixedDestinationEncoderBlockEntity>> FIXED_DESTINATION_ENCODER =
                register("destination_encoder", FixedDestinationEncoderBlockEntity::new, DESTINATION_ENCODER);

        public static final RegistrySupplier<BlockEntityType<BiomeEncoderBlockEntity>> BIOME_ENCODER =
                register("biome_encoder", BiomeEncoderBlockEntity::new, GadgetBlocks.BIOME_ENCODER);

        public static final RegistrySupplier<BlockEntityType<StructureEncoderBlockEntity>> STRUCTURE_ENCODER =
                register("structure_encoder", StructureEncoderBlockEntity::new, GadgetBlocks.STRUCTURE_ENCODER);

        public static final RegistrySupplier<BlockEntityType<EntityEncoderBlockEntity>> ENTITY_ENCODER =
                register("entity_encoder", EntityEncoderBlockEntity::new, GadgetBlocks.ENTITY_ENCODER);

        public static final RegistrySupplier<BlockEntityType<SpecificEntityEncoderBlockEntity>> SPECIFIC_ENTITY_ENCODER =
                register("specific_entity_encoder", SpecificEntityEncoderBlockEntity::new, GadgetBlocks.SPECIFIC_ENTITY_ENCODER);

        public static final RegistrySupplier<BlockEntityType<BlockEncoderBlockEntity>> BLOCK_ENCODER =
                register("block_encoder", BlockEncoderBlockEntity::new, GadgetBlocks.BLOCK_ENCODER);

        /**
         * Empty on purpose. Calling it forces this class to load so its registrations happen.
         */
        public static void init() {

        }

        /**
         * The valid block set is resolved lazily inside the registry supplier, so the blocks must
         * already be registered by the time it runs. The null is the data-fixer type.
         */
        @SafeVarargs
        private static <T extends BlockEntity> RegistrySupplier<BlockEntityType<T>> register(
                String id, BlockEntityType.BlockEntitySupplier<T> supplier, RegistrySupplier<Block>... blocks) {
            return BLOCK_ENTITIES.register(AcuaTARDISGadgets.getID(id), () ->
                    new BlockEntityType<>(supplier, Arrays.stream(blocks)
                            .map(Supplier::get)
                            .collect(Collectors.toSet()), null)
            );
        }
    }

    public static final RegistrySupplier<Block> TELEPATHIC_CIRCUIT = register(
            "telepathic_circuit", TelepathicCircuitBlock::new,
            BlockBehaviour.Properties.m_60926_(Blocks.f_50329_)
                    .m_246843_(AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    /**
     * Each encoder needs its own flag and also the telepathic circuit flag, so turning off the
     * circuit hides every encoder.
     */
    public static final RegistrySupplier<Block> DESTINATION_ENCODER = register(
            "destination_encoder", properties -> new DestinationEncoderBlock(
                    properties, FixedDestinationEncoderBlockEntity::new
            ),
            BlockBehaviour.Properties.m_60926_(Blocks.f_50131_)
                    .m_246843_(AcuaFeatureFlags.DESTINATION_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    public static final RegistrySupplier<Block> BIOME_ENCODER = register(
            "biome_encoder", properties -> new DestinationEncoderBlock(
                    properties, BiomeEncoderBlockEntity::new
            ),
            BlockBehaviour.Properties.m_60926_(Blocks.f_50131_)
                    .m_246843_(AcuaFeatureFlags.BIOME_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    public static final RegistrySupplier<Block> STRUCTURE_ENCODER = register(
            "structure_encoder", properties -> new DestinationEncoderBlock(
                    properties, StructureEncoderBlockEntity::new
            ),
            BlockBehaviour.Properties.m_60926_(Blocks.f_50131_)
                    .m_246843_(AcuaFeatureFlags.STRUCTURE_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    public static final RegistrySupplier<Block> ENTITY_ENCODER = register(
            "entity_encoder", properties -> new DirectionalDestinationEncoderBlock(
                    properties, EntityEncoderBlockEntity::new
            ),
            BlockBehaviour.Properties.m_60926_(Blocks.f_50131_)
                    .m_246843_(AcuaFeatureFlags.ENTITY_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    public static final RegistrySupplier<Block> SPECIFIC_ENTITY_ENCODER = register(
            "specific_entity_encoder", properties -> new DirectionalDestinationEncoderBlock(
                    properties, SpecificEntityEncoderBlockEntity::new
            ),
            BlockBehaviour.Properties.m_60926_(Blocks.f_50131_)
                    .m_246843_(AcuaFeatureFlags.SPECIFIC_ENTITY_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    public static final RegistrySupplier<Block> BLOCK_ENCODER = register(
            "block_encoder", properties -> new DirectionalDestinationEncoderBlock(
                    properties, BlockEncoderBlockEntity::new
            ),
            BlockBehaviour.Properties.m_60926_(Blocks.f_50131_)
                    .m_246843_(AcuaFeatureFlags.BLOCK_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    public static final RegistrySupplier<Block> SECURITY_MANAGER = register(
            "security_manager", SecurityManagerBlock::new,
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283750_)
                    .m_246843_(AcuaFeatureFlags.SECURITY_MANAGER.get())
                    .m_280658_(NoteBlockInstrument.BASEDRUM).m_60913_(1.5f, 6.0f)
    );

    public static final RegistrySupplier<Block> DIMENSION_SELECTOR = register(
            "dimension_selector", DimensionSelectorBlock::new,
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283772_)
                    .m_246843_(AcuaFeatureFlags.DIMENSION_SELECTOR.get())
                    .m_280658_(NoteBlockInstrument.BASEDRUM).m_60913_(1.5f, 6.0f)
    );

    public static void init() {
        Entity.init();
    }

    /**
     * The settings object is shared by the captured supplier and used once when the block is
     * created.
     */
    private static <T extends Block> RegistrySupplier<T> register(
            String id, Function<BlockBehaviour.Properties, T> creator, BlockBehaviour.Properties settings) {
        ResourceKey<Block> key = ResourceKey.m_135785_(Registries.f_256747_, AcuaTARDISGadgets.getID(id));
        return BLOCKS.register(key.m_135782_(), () -> creator.apply(settings));
    }
}
