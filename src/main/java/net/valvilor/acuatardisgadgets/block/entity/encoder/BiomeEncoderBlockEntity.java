/*
 * Encodes the biome at a position into a finder. canEncodeInTARDIS returns false, so the base
 * class first moves a TARDIS-interior position to the outside target and then calls createFinder
 * and getDisplayMessage with that level and position. The finder is a BiomeFinder for that biome,
 * wrapped in LimitedTargetsFinder with 5.
 */
package net.valvilor.acuatardisgadgets.block.entity.encoder;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.targets.BiomeFinder;
import net.valvilor.acuatardisgadgets.targets.LimitedTargetsFinder;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

public class BiomeEncoderBlockEntity extends DestinationEncoderBlockEntity {
    public BiomeEncoderBlockEntity(class_2591<?> type, class_2338 pos, class_2680 blockState) {
        super(type, pos, blockState);
    }
    public BiomeEncoderBlockEntity(class_2338 pos, class_2680 state) {
        this(GadgetBlocks.Entity.BIOME_ENCODER.get(), pos, state);
    }
    @Override
    protected boolean canEncodeInTARDIS() {
        return false;
    }

    @Override
    @Nullable
    protected FinderEntry createFinder(class_3218 level, class_2338 pos) {
        // 2000 becomes maxEncodingTime, so the base tick needs 2000 increments before the finder
        // is written to the item.
        return new FinderEntry(new LimitedTargetsFinder(BiomeFinder.fromBiome(level.method_23753(pos)), 5), 2000);
    }

    @Override
    protected class_2561 getDisplayMessage(class_3218 level, class_2338 pos) {
        return BiomeFinder.getBiomeName(level.method_23753(pos));
    }
}
