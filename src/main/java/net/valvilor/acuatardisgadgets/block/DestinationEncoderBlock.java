/*
 * This block delegates its behaviour to a DestinationEncoderBlockEntity made by a creator function
 * supplied at construction. Ticking, the right-click menu, neighbour updates and item drops all go
 * to that entity. To choose a ticker, the block probes a block-entity type once and then records
 * it in a static concurrent map shared by every instance. After that, the probe does not run again
 * for that type.
 */
package net.valvilor.acuatardisgadgets.block;

import com.mojang.datafixers.util.Unit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

import net.valvilor.acuatardisgadgets.block.entity.encoder.DestinationEncoderBlockEntity;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DestinationEncoderBlock extends class_2237 {
    /**
     * Called for each new block entity at a position and state; the ticker below casts its
     * entities to DestinationEncoderBlockEntity.
     */
    private final BiFunction<class_2338, class_2680, DestinationEncoderBlockEntity> creator;
    /**
     * Used as a set, with Unit as a dummy value; the concurrent map lets puts happen without
     * outside locking.
     */
    private static final Map<class_2591<?>, Unit> KNOWN_TYPES = new ConcurrentHashMap<>();

    public DestinationEncoderBlock(class_4970.class_2251 properties, BiFunction<class_2338, class_2680, DestinationEncoderBlockEntity> creator) {
        super(properties);
        this.creator = creator;
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return this.creator.apply(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> blockEntityType) {
        // An uncached type is tested by creating a throwaway entity with the current state and
        // checking its class. Types that fail the test go to the parent's ticker and are not
        // cached, so they are probed again on each call.
        if (!KNOWN_TYPES.containsKey(blockEntityType)) {
            if (!(blockEntityType.method_11032(class_2338.field_10980, state) instanceof DestinationEncoderBlockEntity)) {
                return super.method_31645(level, state, blockEntityType);
            } else {
                KNOWN_TYPES.put(blockEntityType, Unit.INSTANCE);
            }
        }

        // The cast holds only because this point is reached solely for types shown to create
        // encoder entities.
        return (blockLevel, blockPos, blockState, blockEntity) -> ((DestinationEncoderBlockEntity) blockEntity).tick(blockLevel, blockPos, blockState);
    }

    @Override
    public @NotNull class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The menu opens only on the logical server, with the block entity passed to the player.
        // Both sides return the same result, including when no encoder entity is found.
        if (!world.field_9236) {
            if (world.method_8321(pos) instanceof DestinationEncoderBlockEntity blockEntity) {
                player.method_17355(blockEntity);
            }
        }
        return class_1269.field_5812;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // Items drop only when the block becomes a different block, not on a mere state change. An
        // inventory's contents are scattered at pos, and then neighbours are notified.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 blockEntity = level.method_8321(pos);
            if (blockEntity instanceof class_1263) {
                class_1264.method_5451(level, pos, (class_1263)blockEntity);
                level.method_8455(pos, this);
            }
        }

        // The parent's removal runs last, so the block entity is still readable while its contents
        // drop.
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    @Override
    public void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean movedByPiston) {
        // The default neighbour handling runs first, and then the encoder entity, if present, gets
        // the same arguments.
        super.method_9612(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        if (level.method_8321(pos) instanceof DestinationEncoderBlockEntity de) {
            de.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public @NotNull class_2464 method_9604(class_2680 blockState) {
        // The parent's render type is overridden with a fixed model render type.
        return class_2464.field_11458;
    }
}
