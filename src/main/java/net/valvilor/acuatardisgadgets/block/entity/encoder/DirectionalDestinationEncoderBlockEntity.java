package net.valvilor.acuatardisgadgets.block.entity.encoder;

import net.valvilor.acuatardisgadgets.block.DirectionalDestinationEncoderBlock;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

/**
 * A base class for {@link net.valvilor.acuatardisgadgets.block.DirectionalDestinationEncoderBlock}s
 */
public abstract class DirectionalDestinationEncoderBlockEntity extends DestinationEncoderBlockEntity {
    public DirectionalDestinationEncoderBlockEntity(class_2591<?> blockEntityType, class_2338 blockPos, class_2680 blockState) {
        super(blockEntityType, blockPos, blockState);
    }

    /**
     * The position of the block being targeted
     * @param pos The position of ourselves
     * @return The position of the target block
     */
    protected class_2338 getOffsetPos(class_2338 pos) {
        // With no level yet, the target is taken to be the block directly above, so the offset is
        // defined before the entity is placed.
        if (this.field_11863 == null) {
            return pos.method_10081(class_2350.field_11036.method_10163());
        }
        // The facing comes from the block state at our own position, so the target moves when the
        // block is rotated.
        return pos.method_10081(DirectionalDestinationEncoderBlock.getDirection(this.field_11863, this.field_11867).method_10163());
    }
}
