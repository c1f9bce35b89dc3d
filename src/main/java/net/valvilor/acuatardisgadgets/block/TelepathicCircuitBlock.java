/*
 * Defines a block whose block entity is a TelepathicCircuitBlockEntity, created per position by
 * method_10123 and handed to the using player's method_17355 when field_9236 is false. When the
 * block is replaced by a different block, its block entity, if a class_1263, goes to
 * class_1264.method_5451 and the position to method_8455 before the superclass runs.
 */
package net.valvilor.acuatardisgadgets.block;

import net.valvilor.acuatardisgadgets.block.entity.TelepathicCircuitBlockEntity;
import net.minecraft.class_2338;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_3726;
import net.minecraft.class_265;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TelepathicCircuitBlock extends class_2237 {
    public TelepathicCircuitBlock(class_2251 settings) {
        super(settings);
    }

    @Override
    public @NotNull class_2464 method_9604(class_2680 blockState) {
        return class_2464.field_11458;
    }

    /**
     * Shared box from corner (0,0,0) to (16,6,16), spanning full width and depth but only 6 of 16
     * in height; method_9530 returns this one instance for every state and position.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 6.0, 16.0);

    @Override
    public @NotNull class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TelepathicCircuitBlockEntity(pos, state);
    }

    @Override
    public @NotNull class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                              class_1268 hand, class_3965 hit) {
        // Both conditions must hold; if field_9236 is true or pos holds no
        // TelepathicCircuitBlockEntity, nothing reaches the player, yet field_5812 is still
        // returned.
        if (!world.field_9236 && world.method_8321(pos) instanceof TelepathicCircuitBlockEntity blockEntity)
            player.method_17355(blockEntity);
        return class_1269.field_5812;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // Runs only when the new state's block differs from this one, so a change that keeps the
        // same block skips method_5451 and method_8455.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 blockEntity = level.method_8321(pos);
            if (blockEntity instanceof class_1263) {
                class_1264.method_5451(level, pos, (class_1263) blockEntity);
                level.method_8455(pos, this);
            }
        }

        // Reached on every path, after the handling above.
        super.method_9536(state, level, pos, newState, movedByPiston);
    }
}
