/*
 * Registers the mod's blocks and their block entity types through Architectury registrars taken
 * from the shared RegistrarManager. Each block field is registered when the class loads. Its
 * settings are derived from a class_2246 block with method_9630 or built with method_9637, and
 * they are given the block's feature flags through method_45476. The flag arguments are read while
 * this class initializes, so the AcuaFeatureFlags holders must be initialized before the class
 * loads; otherwise null is passed. The nested Entity class then registers each block entity type
 * against the block suppliers it serves.
 */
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
import net.minecraft.class_7924;
import net.minecraft.class_5321;
import net.minecraft.class_2248;
import net.minecraft.class_2246;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_4970;
import net.minecraft.class_2766;
import net.minecraft.class_3620;

public class GadgetBlocks {
    @SuppressWarnings("unchecked")
    private static final Registrar<class_2248> BLOCKS = AcuaTARDISGadgets.MANAGER.get().get(class_7924.field_41254);

    /**
     * Registers one block entity type per encoder and for the telepathic circuit. Each type is
     * linked to the block supplier of the same name in the enclosing class.
     */
    public static class Entity {
        @SuppressWarnings("unchecked")
        private static final Registrar<class_2591<?>> BLOCK_ENTITIES = AcuaTARDISGadgets.MANAGER.get().get(class_7924.field_41255);

        public static final RegistrySupplier<class_2591<TelepathicCircuitBlockEntity>> TELEPATHIC_CIRCUIT =
                register("telepathic_circuit", TelepathicCircuitBlockEntity::new, GadgetBlocks.TELEPATHIC_CIRCUIT);

        /**
         * The id "destination_encoder" is shared with the block, and this type pairs with the
         * DESTINATION_ENCODER block.
         */
        public static final RegistrySupplier<class_2591<FixedDestinationEncoderBlockEntity>> FIXED_DESTINATION_ENCODER =
                register("destination_encoder", FixedDestinationEncoderBlockEntity::new, DESTINATION_ENCODER);

        public static final RegistrySupplier<class_2591<BiomeEncoderBlockEntity>> BIOME_ENCODER =
                register("biome_encoder", BiomeEncoderBlockEntity::new, GadgetBlocks.BIOME_ENCODER);

        public static final RegistrySupplier<class_2591<StructureEncoderBlockEntity>> STRUCTURE_ENCODER =
                register("structure_encoder", StructureEncoderBlockEntity::new, GadgetBlocks.STRUCTURE_ENCODER);

        public static final RegistrySupplier<class_2591<EntityEncoderBlockEntity>> ENTITY_ENCODER =
                register("entity_encoder", EntityEncoderBlockEntity::new, GadgetBlocks.ENTITY_ENCODER);

        public static final RegistrySupplier<class_2591<SpecificEntityEncoderBlockEntity>> SPECIFIC_ENTITY_ENCODER =
                register("specific_entity_encoder", SpecificEntityEncoderBlockEntity::new, GadgetBlocks.SPECIFIC_ENTITY_ENCODER);

        public static final RegistrySupplier<class_2591<BlockEncoderBlockEntity>> BLOCK_ENCODER =
                register("block_encoder", BlockEncoderBlockEntity::new, GadgetBlocks.BLOCK_ENCODER);

        /**
         * The body is empty; calling it only forces this class to load, which runs the
         * registrations above.
         */
        public static void init() {

        }

        @SafeVarargs
        private static <T extends class_2586> RegistrySupplier<class_2591<T>> register(
                String id, class_2591.class_5559<T> supplier, RegistrySupplier<class_2248>... blocks) {
            // The block suppliers are resolved inside the lambda, so the blocks are looked up only
            // when the registrar builds the type, not when this field is created. A duplicated
            // block collapses into the set.
            return BLOCK_ENTITIES.register(AcuaTARDISGadgets.getID(id), () ->
                    new class_2591<>(supplier, Arrays.stream(blocks)
                            .map(Supplier::get)
                            .collect(Collectors.toSet()), null)
            );
        }
    }

    /**
     * The telepathic circuit carries only its own flag, while each encoder below also carries the
     * telepathic circuit flag.
     */
    public static final RegistrySupplier<class_2248> TELEPATHIC_CIRCUIT = register(
            "telepathic_circuit", TelepathicCircuitBlock::new,
            class_4970.class_2251.method_9630(class_2246.field_10429)
                    .method_45476(AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    /**
     * The three plain encoders share DestinationEncoderBlock and differ only in the block entity
     * factory passed to it.
     */
    public static final RegistrySupplier<class_2248> DESTINATION_ENCODER = register(
            "destination_encoder", properties -> new DestinationEncoderBlock(
                    properties, FixedDestinationEncoderBlockEntity::new
            ),
            class_4970.class_2251.method_9630(class_2246.field_10223)
                    .method_45476(AcuaFeatureFlags.DESTINATION_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    public static final RegistrySupplier<class_2248> BIOME_ENCODER = register(
            "biome_encoder", properties -> new DestinationEncoderBlock(
                    properties, BiomeEncoderBlockEntity::new
            ),
            class_4970.class_2251.method_9630(class_2246.field_10223)
                    .method_45476(AcuaFeatureFlags.BIOME_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    public static final RegistrySupplier<class_2248> STRUCTURE_ENCODER = register(
            "structure_encoder", properties -> new DestinationEncoderBlock(
                    properties, StructureEncoderBlockEntity::new
            ),
            class_4970.class_2251.method_9630(class_2246.field_10223)
                    .method_45476(AcuaFeatureFlags.STRUCTURE_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    /**
     * The entity, specific-entity and block encoders use DirectionalDestinationEncoderBlock
     * instead, again with their own block entity factories.
     */
    public static final RegistrySupplier<class_2248> ENTITY_ENCODER = register(
            "entity_encoder", properties -> new DirectionalDestinationEncoderBlock(
                    properties, EntityEncoderBlockEntity::new
            ),
            class_4970.class_2251.method_9630(class_2246.field_10223)
                    .method_45476(AcuaFeatureFlags.ENTITY_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    public static final RegistrySupplier<class_2248> SPECIFIC_ENTITY_ENCODER = register(
            "specific_entity_encoder", properties -> new DirectionalDestinationEncoderBlock(
                    properties, SpecificEntityEncoderBlockEntity::new
            ),
            class_4970.class_2251.method_9630(class_2246.field_10223)
                    .method_45476(AcuaFeatureFlags.SPECIFIC_ENTITY_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    public static final RegistrySupplier<class_2248> BLOCK_ENCODER = register(
            "block_encoder", properties -> new DirectionalDestinationEncoderBlock(
                    properties, BlockEncoderBlockEntity::new
            ),
            class_4970.class_2251.method_9630(class_2246.field_10223)
                    .method_45476(AcuaFeatureFlags.BLOCK_ENCODER.get(), AcuaFeatureFlags.TELEPATHIC_CIRCUIT.get())
    );

    /**
     * The security manager and the dimension selector share the same class_2766 value and the
     * numbers 1.5f and 6.0f. They differ in their class_3620 value and their flag.
     */
    public static final RegistrySupplier<class_2248> SECURITY_MANAGER = register(
            "security_manager", SecurityManagerBlock::new,
            class_4970.class_2251.method_9637().method_31710(class_3620.field_15987)
                    .method_45476(AcuaFeatureFlags.SECURITY_MANAGER.get())
                    .method_51368(class_2766.field_12653).method_9629(1.5f, 6.0f)
    );

    public static final RegistrySupplier<class_2248> DIMENSION_SELECTOR = register(
            "dimension_selector", DimensionSelectorBlock::new,
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16026)
                    .method_45476(AcuaFeatureFlags.DIMENSION_SELECTOR.get())
                    .method_51368(class_2766.field_12653).method_9629(1.5f, 6.0f)
    );

    /**
     * Loads the Entity class after this class's block fields are set, so the block suppliers it
     * references are already assigned.
     */
    public static void init() {
        Entity.init();
    }

    private static <T extends class_2248> RegistrySupplier<T> register(
            String id, Function<class_4970.class_2251, T> creator, class_4970.class_2251 settings) {
        // The resource key is built only so that method_29177 can return its location for
        // registration.
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, AcuaTARDISGadgets.getID(id));
        // The creator runs only when the registrar calls the supplier. That call reuses the same
        // settings object captured here.
        return BLOCKS.register(key.method_29177(), () -> creator.apply(settings));
    }
}
