/*
 * Encodes the point-of-interest type found at getOffsetPos of the block's position, and this can
 * happen inside a TARDIS as well. A server-side neighbour change at that offset sets checkBroken.
 * The next tick then refreshes the display message and stops encoding if the POI there is gone or
 * no longer matches the finder. When no POI is present, createFinder returns null and
 * startEncoding does nothing.
 */
package net.valvilor.acuatardisgadgets.block.entity.encoder;

import java.util.Optional;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.targets.POIFinder;
import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4158;
import net.minecraft.class_6880;
import net.minecraft.class_6885;

import org.jetbrains.annotations.Nullable;

public class BlockEncoderBlockEntity extends DirectionalDestinationEncoderBlockEntity {
    /**
     * Set in neighborChanged and cleared at the end of the tick branch, so any number of changes
     * before a tick lead to one check.
     */
    private boolean checkBroken = false;
    public static final Supplier<String> NO_POI = RegistryHelper.getTK(() -> GadgetBlocks.BLOCK_ENCODER, "no_poi");
    public BlockEncoderBlockEntity(class_2591<?> type, class_2338 pos, class_2680 blockState) {
        super(type, pos, blockState);
    }
    @Override
    protected boolean canEncodeInTARDIS() {
        return true;
    }
    public BlockEncoderBlockEntity(class_2338 pos, class_2680 state) {
        this(GadgetBlocks.Entity.BLOCK_ENCODER.get(), pos, state);
    }

    @Override
    public void neighborChanged(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        if(!level.method_8608()) {
            // Only updates at the watched offset position count; other neighbours are ignored.
            if(neighborPos.equals(getOffsetPos(pos))) {
                checkBroken = true;
            }
        }
    }

    @Override
    public void tick(class_1937 level, class_2338 blockPos, class_2680 blockState) {
        super.tick(level, blockPos, blockState);
        if(checkBroken) {
            updateDisplayMessage();
            // Stop encoding when the watched block no longer has the POI being encoded
            if(level instanceof class_3218 sl) {
                // The stop check only runs when the current finder is a POIFinder; other finder
                // types are left encoding.
                if(this.currentFinder instanceof POIFinder finder) {
                    Optional<class_6880<class_4158>> currentPoi = sl.method_19494().method_19132(getOffsetPos(blockPos));
                    // Stops if nothing is there, or if the POI type there is not in the finder's
                    // set.
                    if (currentPoi.isEmpty() || !finder.poi().method_40241(currentPoi.get())) {
                        this.stopEncoding();
                    }
                }
            }
            checkBroken = false;
        }
    }

    @Override
    @Nullable
    protected FinderEntry createFinder(class_3218 level, class_2338 pos) {
        Optional<class_6880<class_4158>> poi = level.method_19494().method_19132(getOffsetPos(pos));
        // The single POI type is wrapped in a one-entry holder set for POIFinder with 512, and the
        // encoding time is 4000. No POI gives null.
        return poi.map(poiType -> new FinderEntry(new POIFinder(class_6885.method_40246(poiType), 512), 4000)).orElse(null);
    }

    @Override
    protected class_2561 getDisplayMessage(class_3218 level, class_2338 pos) {
        Optional<class_6880<class_4158>> poi = level.method_19494().method_19132(getOffsetPos(pos));
        if(poi.isPresent()) {
            return POIFinder.getPOIName(poi.get());
        }
        // Shown when the offset position has no POI; NO_POI supplies the translation key.
        return class_2561.method_43471(NO_POI.get());
    }
}
