/*
 * Generates block tag data by adding the registry keys of the gadget blocks to three tags from
 * class_3481. Each method_10512 call opens the builder for one tag, and each chained method_46835
 * adds one block key to it.
 */
package net.valvilor.acuatardisgadgets.datagen;

import java.util.concurrent.CompletableFuture;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider;
import net.minecraft.class_3481;
import net.minecraft.class_7225;

public class GadgetBlockTagsProvider extends FabricTagProvider.BlockTagProvider {
    public GadgetBlockTagsProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        super(output, registriesFuture);
    }

    @Override
    protected void method_10514(class_7225.class_7874 provider) {
        // Blocks are added by their GadgetBlocks registry key, not as block instances. Each block
        // goes into exactly one of the three tags: these two here, the six encoders in
        // field_33713, and the telepathic circuit in field_33714.
        method_10512(class_3481.field_33715)
                .method_46835(GadgetBlocks.SECURITY_MANAGER.getKey()).method_46835(GadgetBlocks.DIMENSION_SELECTOR.getKey());
        method_10512(class_3481.field_33713)
                .method_46835(GadgetBlocks.DESTINATION_ENCODER.getKey())
                .method_46835(GadgetBlocks.BIOME_ENCODER.getKey())
                .method_46835(GadgetBlocks.BLOCK_ENCODER.getKey())
                .method_46835(GadgetBlocks.ENTITY_ENCODER.getKey())
                .method_46835(GadgetBlocks.SPECIFIC_ENTITY_ENCODER.getKey())
                .method_46835(GadgetBlocks.STRUCTURE_ENCODER.getKey());
        method_10512(class_3481.field_33714)
                .method_46835(GadgetBlocks.TELEPATHIC_CIRCUIT.getKey());
    }
}
