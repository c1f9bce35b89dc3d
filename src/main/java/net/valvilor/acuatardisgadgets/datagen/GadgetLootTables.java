/*
 * Generates block loot tables by calling method_46025 once for each of the nine gadget blocks, so
 * all of them get the same kind of table. A block added to GadgetBlocks gets no loot table from
 * this provider until a matching call is added here.
 */
package net.valvilor.acuatardisgadgets.datagen;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricBlockLootTableProvider;

public class GadgetLootTables extends FabricBlockLootTableProvider {
    public GadgetLootTables(FabricDataOutput dataOutput) {
        super(dataOutput);
    }

    @Override
    public void method_10379() {
        method_46025(GadgetBlocks.TELEPATHIC_CIRCUIT.get());

        // These six encoder calls cover the same blocks that GadgetBlockTagsProvider puts into
        // class_3481.field_33713.
        method_46025(GadgetBlocks.DESTINATION_ENCODER.get());
        method_46025(GadgetBlocks.BIOME_ENCODER.get());
        method_46025(GadgetBlocks.STRUCTURE_ENCODER.get());
        method_46025(GadgetBlocks.SPECIFIC_ENTITY_ENCODER.get());
        method_46025(GadgetBlocks.ENTITY_ENCODER.get());
        method_46025(GadgetBlocks.BLOCK_ENCODER.get());

        method_46025(GadgetBlocks.SECURITY_MANAGER.get());
        method_46025(GadgetBlocks.DIMENSION_SELECTOR.get());
    }
}
