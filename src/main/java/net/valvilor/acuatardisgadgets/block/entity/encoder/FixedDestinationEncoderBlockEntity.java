/*
 * Writes this block's own position, under a waypoint name, into the item in slot 0 through a
 * FixedPosFinder. createFinder gives no finder when TARDISHelper.getTARDIS finds a match at the
 * block. Otherwise it either replaces the item's targets with this one or, in APPEND mode, merges
 * it into the FixedPosFinder already stored on the item. The encode mode is shared with the menu
 * through one extra container-data slot, and both the mode and the name are saved to and loaded
 * from NBT.
 */
package net.valvilor.acuatardisgadgets.block.entity.encoder;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.screen.FixedDestinationEncoderMenu;
import net.valvilor.acuatardisgadgets.targets.FixedPosFinder;
import net.valvilor.acuatardisgadgets.targets.TargetFinder;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.NBTHelper;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3913;

import org.jetbrains.annotations.Nullable;

public class FixedDestinationEncoderBlockEntity extends DestinationEncoderBlockEntity {
    /**
     * REPLACE is also the fallback when saved NBT holds no readable mode.
     */
    protected FixedDestinationEncoderMenu.EncodeMode encodeMode = FixedDestinationEncoderMenu.EncodeMode.REPLACE;
    /**
     * Used as literal text for the waypoint's name.
     */
    protected String waypointName = "";
    private static final String ENCODE_MODE = "encode_mode";
    private static final String WAYPOINT_NAME = "waypoint_name";

    public FixedDestinationEncoderBlockEntity(class_2591<?> blockEntityType, class_2338 blockPos, class_2680 blockState) {
        super(blockEntityType, blockPos, blockState);
    }

    public FixedDestinationEncoderBlockEntity(class_2338 pos, class_2680 state) {
        this(GadgetBlocks.Entity.FIXED_DESTINATION_ENCODER.get(), pos, state);
    }

    /**
     * Encoding in a TARDIS is refused here, and createFinder also checks for a TARDIS itself.
     */
    @Override
    protected boolean canEncodeInTARDIS() {
        return false;
    }

    @Override
    @Nullable
    public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
        return new FixedDestinationEncoderMenu(containerId, inventory, this, data);
    }

    @Override
    protected class_3913 createContainerData() {
        // Wraps the parent's data: ENCODE_MODE_INDEX reads and writes the mode's ordinal, every
        // other index goes to the parent, and the count is one more than the parent's.
        class_3913 prev = super.createContainerData();
        return new class_3913() {
            @Override
            public int method_17390(int index) {
                if (index == FixedDestinationEncoderMenu.ENCODE_MODE_INDEX) {
                    return encodeMode.ordinal();
                }
                return prev.method_17390(index);
            }

            @Override
            public void method_17391(int index, int value) {
                // The value indexes EncodeMode.values(). Changing the mode marks the block dirty
                // and cancels any running encode, so a finder built under the old mode never
                // completes.
                if (index == FixedDestinationEncoderMenu.ENCODE_MODE_INDEX) {
                    encodeMode = FixedDestinationEncoderMenu.EncodeMode.values()[value];
                    method_5431();
                    if (currentFinder != null) {
                        stopEncoding();
                    }
                }
                prev.method_17391(index, value);
            }

            @Override
            public int method_17389() {
                return prev.method_17389() + 1;
            }
        };
    }

    @Override
    @Nullable
    protected DestinationEncoderBlockEntity.FinderEntry createFinder(class_3218 level, class_2338 pos) {
        // Gives no finder without a level.
        if (level == null) {
            return null;
        }
        if (TARDISHelper.getTARDIS(level, pos.method_46558()).findAny().isPresent()) {
            return null;
        }
        // The target pairs the literal waypoint name with this block's position in the level's
        // method_27983 key.
        NamedTARDISTarget target = NamedTARDISTarget.get(
                class_2561.method_43470(waypointName),
                TARDISTarget.get(
                        level.method_27983(),
                        pos
                )
        );
        Set<NamedTARDISTarget> set = switch (encodeMode) {
            case APPEND -> {
                // Reads the finder stored under ITEM_TARGET_TAG on the slot-0 item. An item with
                // no tag, or one holding any other finder type, falls through to a set with just
                // this target.
                class_1799 item = inv.method_5438(0);
                if (item.method_7969() != null) {
                    Optional<TargetFinder> existingFinder = NBTHelper.read(item.method_7969(), DestinationEncoderBlockEntity.ITEM_TARGET_TAG, TargetFinder.REGISTRY_CODEC, level);
                    if (existingFinder.isPresent() && existingFinder.get() instanceof FixedPosFinder finder) {
                        HashSet<NamedTARDISTarget> existingTargets = new HashSet<>(finder.pos());
                        // Removes the first stored waypoint at the same position so renaming
                        // replaces it: items holding A at P1 and B at P2, encoding C at P2, give
                        // {A, C}. The break right after remove keeps the for-each from stepping on
                        // after the set changed.
                        for (var existingTarget : existingTargets) {
                            if (existingTarget.target().equals(target.target())) {
                                existingTargets.remove(existingTarget);
                                break;
                            }
                        }
                        existingTargets.add(target);
                        yield existingTargets;
                    }
                }
                yield Set.of(target);
            }
            case REPLACE -> Set.of(target);
        };
        // Costs 100 per waypoint, so three stored waypoints take 300.
        return new FinderEntry(
                new FixedPosFinder(set),
                100 * set.size()
        );
    }
    /**
     * Marks the block dirty so the new name is saved.
     */
    public void setWaypointName(String name) {
        this.waypointName = name;
        this.method_5431();
    }

    public String getWaypointName() {
        return waypointName;
    }

    @Override
    public void method_11007(class_2487 tag) {
        super.method_11007(tag);
        // The mode is written through its codec and the name as a plain string.
        NBTHelper.write(tag, ENCODE_MODE, FixedDestinationEncoderMenu.EncodeMode.CODEC, encodeMode);
        tag.method_10582(WAYPOINT_NAME, waypointName);
    }

    @Override
    public void method_11014(class_2487 compoundTag) {
        super.method_11014(compoundTag);
        // An unreadable or missing mode falls back to REPLACE.
        encodeMode = NBTHelper.read(compoundTag, ENCODE_MODE, FixedDestinationEncoderMenu.EncodeMode.CODEC).orElse(FixedDestinationEncoderMenu.EncodeMode.REPLACE);
        waypointName = compoundTag.method_10558(WAYPOINT_NAME);
    }

    @Override
    protected class_2561 getDisplayMessage(class_3218 level, class_2338 pos) {
        // Shows the position text built with argument 5, then a space, then the dimension name.
        TARDISTarget target = TARDISTarget.get(level.method_27983(), pos);
        return target.getPositionText(5).method_27661().method_27693(" ").method_10852(target.getDimensionName());
    }
}
