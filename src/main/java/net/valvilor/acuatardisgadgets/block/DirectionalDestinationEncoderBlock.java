/*
 * Declares a destination encoder block whose state carries one direction property. The constructor
 * gives that property a default value, method_9515 registers it with the state builder,
 * method_9605 fills it from the placement context, and getDirection reads it back from a placed
 * block.
 */
package net.valvilor.acuatardisgadgets.block;

import java.util.function.BiFunction;

import net.valvilor.acuatardisgadgets.block.entity.encoder.DestinationEncoderBlockEntity;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_4970;

/**
 * An encoder that faces one of the six directions, set from where the placer looks; its block
 * entity targets the block in front of it.
 */
public class DirectionalDestinationEncoderBlock extends DestinationEncoderBlock {
    public DirectionalDestinationEncoderBlock(class_4970.class_2251 properties, BiFunction<class_2338, class_2680, DestinationEncoderBlockEntity> creator) {
        super(properties, creator);
        // Blocks placed without a placement context keep this default value.
        this.method_9590(this.method_9564().method_11657(class_2741.field_12525, class_2350.field_11036));
    }

    public static class_2350 getDirection(class_1937 level, class_2338 pos) {
        return level.method_8320(pos).method_11654(class_2741.field_12525);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Without this registration the state has no such property, and the method_11657 calls in
        // the constructor and in method_9605 could not set it.
        builder.method_11667(class_2741.field_12525);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return this.method_9564().method_11657(class_2741.field_12525, context.method_7715());
    }
}
