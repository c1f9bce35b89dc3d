/*
 * Shared base for encoders that write a TargetFinder into an item held in a one-slot inventory.
 * startEncoding asks the subclass for a FinderEntry (a finder plus a duration) and resets
 * progress; if the item is a class_1813, it also starts playback. tick raises encodingTime once
 * per call up to maxEncodingTime. It then stores currentFinder under ITEM_TARGET_TAG in the
 * stack's tag and calls stopEncoding. Taking the item out stops encoding early. Progress reaches
 * the menu through data, and the slot, both times and the finder are saved and loaded.
 */
package net.valvilor.acuatardisgadgets.block.entity.encoder;

import java.util.List;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.network.payload.destination_encoder.SetEncoderMessageS2C;
import net.valvilor.acuatardisgadgets.screen.DestinationEncoderMenu;
import net.valvilor.acuatardisgadgets.tags.GadgetItemTags;
import net.valvilor.acuatardisgadgets.targets.TargetFinder;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.DimensionHelper;
import net.valvilor.acuatardisgadgets.util.helpers.NBTHelper;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1813;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3738;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_4051;
import net.minecraft.class_5712;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DestinationEncoderBlockEntity extends class_2586 implements class_1263, class_3908 {

    /**
     * An item is encodable only when its stack is in the ENCODABLE_ITEMS tag.
     */
    public static boolean isEncodableItem(class_1799 stack) {
        return stack.method_31573(GadgetItemTags.ENCODABLE_ITEMS);
    }

    /**
     * Holds at most one item per slot and only accepts encodable stacks. The outer method_5444 and
     * method_5437 forward here, so those limits also apply to the entity.
     */
    protected final class_1277 inv = new class_1277(1) {
        @Override
        public boolean method_5443(class_1657 player) {
            return class_1263.method_49105(DestinationEncoderBlockEntity.this, player);
        }

        @Override
        public int method_5444() {
            return 1;
        }

        @Override
        public boolean method_5437(int index, class_1799 stack) {
            return DestinationEncoderBlockEntity.isEncodableItem(stack);
        }
    };

    /**
     * Index 0 maps to encodingTime and index 1 to maxEncodingTime. Any other index reads as 0 and
     * ignores writes. The size is 2.
     */
    protected final class_3913 data = createContainerData();
    /**
     * Both are 0 while idle. During encoding, encodingTime counts up from 0 to maxEncodingTime.
     */
    protected int encodingTime = 0;
    protected int maxEncodingTime = 0;
    /**
     * Non-null exactly while encoding; isEncoding and tick test this field.
     */
    protected TargetFinder currentFinder;
    /**
     * Set from the game time when playback starts (0 if the level is null). tick restarts playback
     * when this value is later than the current time.
     */
    private long recordStartTime;
    private boolean isPlaying = false;

    public static final int ENCODING_TIME_SLOT = 0;
    public static final int MAX_ENCODING_TIME_SLOT = 1;

    public static final String ENCODING_TIME = "encoding_time";
    public static final String MAX_ENCODING_TIME = "max_encoding_time";
    public static final String CURRENT_FINDER = "current_finder";
    public static final String ITEM_TARGET_TAG = AcuaTARDISGadgets.getID("target").toString();

    public DestinationEncoderBlockEntity(class_2591<?> type, class_2338 pos, class_2680 blockState) {
        super(type, pos, blockState);
    }

    protected class_3913 createContainerData() {
        return new class_3913() {
            @Override
            public int method_17390(int index) {
                return switch (index) {
                    case DestinationEncoderBlockEntity.ENCODING_TIME_SLOT -> DestinationEncoderBlockEntity.this.encodingTime;
                    case DestinationEncoderBlockEntity.MAX_ENCODING_TIME_SLOT -> DestinationEncoderBlockEntity.this.maxEncodingTime;
                    default -> 0;
                };
            }

            @Override
            public void method_17391(int index, int value) {
                switch (index) {
                    case DestinationEncoderBlockEntity.ENCODING_TIME_SLOT -> DestinationEncoderBlockEntity.this.encodingTime = value;
                    case DestinationEncoderBlockEntity.MAX_ENCODING_TIME_SLOT -> DestinationEncoderBlockEntity.this.maxEncodingTime = value;
                }
            }

            @Override
            public int method_17389() {
                return 2;
            }
        };
    }

    protected abstract boolean canEncodeInTARDIS();

    /**
     * Returns null on the client or when no level is set, which makes startEncoding a no-op. The
     * cast to class_3218 relies on the server check before it. Without TARDIS support, the level
     * and position come from getPosToEncode, and a dimension the server returns no level for also
     * gives null.
     */
    @Nullable
    protected DestinationEncoderBlockEntity.FinderEntry createFinder() {
        if(field_11863 == null || field_11863.method_8608()) return null;
        if(canEncodeInTARDIS()) {
            return createFinder((class_3218) field_11863, this.method_11016());
        }
        else {
            TARDISTarget toEncode = getPosToEncode(field_11863);
            class_3218 targetLevel = field_11863.method_8503().method_3847(toEncode.dim());
            if(targetLevel == null) return null;
            return createFinder(targetLevel, toEncode.getBlockPos(0));
        }
    }
    @Nullable
    protected abstract DestinationEncoderBlockEntity.FinderEntry createFinder(class_3218 level, class_2338 pos);

    public boolean isEncoding() {
        return currentFinder != null;
    }

    /**
     * Returns true, and sends event 1010 with the item's raw id, only for a class_1813 item;
     * anything else plays nothing.
     */
    private boolean startPlayingItem(class_1799 stack) {
        if(stack.method_7909() instanceof class_1813) {
            // 1010: start playing a record
            field_11863.method_8444(null, 1010, method_11016(), class_1792.method_7880(inv.method_5438(0).method_7909()));
            return true;
        }
        return false;
    }

    /**
     * Only a successful start records the start time, sets isPlaying and calls method_8452 at this
     * position.
     */
    private void startPlaying() {
        class_1799 stack = inv.method_5438(0);
        if(startPlayingItem(stack)) {
            recordStartTime = field_11863 != null ? field_11863.method_8510() : 0;
            isPlaying = true;
            field_11863.method_8452(method_11016(), method_11010().method_26204());
        }
    }
    /**
     * Unlike stopEncoding, this does not check isPlaying before it sends the stop event.
     */
    private void stopPlaying() {
        isPlaying = false;
        field_11863.method_43276(class_5712.field_39486, method_11016(), class_5712.class_7397.method_43287(method_11010()));
        field_11863.method_8452(method_11016(), method_11010().method_26204());
        // 1011: stop playing the record
        field_11863.method_20290(1011, method_11016(), 0);
        field_11863.method_43276(class_5712.field_39486, method_11016(), class_5712.class_7397.method_43287(method_11010()));
    }


    protected abstract class_2561 getDisplayMessage(class_3218 level, class_2338 pos);

    /**
     * Uses the same position resolution as createFinder. It returns the literal "missingno" on the
     * client, without a level, or when the target dimension has no level.
     */
    public class_2561 getDisplayMessage() {
        if(field_11863 == null || field_11863.method_8608()) return class_2561.method_43470("missingno");
        if(canEncodeInTARDIS()) {
            return getDisplayMessage((class_3218) field_11863, this.method_11016());
        }
        else {
            TARDISTarget toEncode = getPosToEncode(field_11863);
            class_3218 targetLevel = field_11863.method_8503().method_3847(toEncode.dim());
            if(targetLevel == null) return class_2561.method_43470("missingno");
            return getDisplayMessage(targetLevel, toEncode.getBlockPos(0));
        }
    }

    /**
     * Starts from this dimension and block position. Inside a TARDIS dimension it asks
     * DimensionHelper for an outside target whose dimension is not a TARDIS one. For example, an
     * encoder in a TARDIS interior encodes the place outside.
     */
    protected TARDISTarget getPosToEncode(class_1937 level) {
        TARDISTarget toEncode = TARDISTarget.get(level.method_27983(), method_11016());
        if(TARDISHelper.isTARDISDimension(level)) {
            toEncode = DimensionHelper.getOutsideTarget(level.method_8503(), toEncode, t -> !TARDISHelper.isTARDISDimension(level.method_8503().method_3847(t.dim())));
        }
        return toEncode;
    }
    /**
     * Does nothing if an encoding is already running or the subclass gives no finder. Otherwise
     * progress restarts at 0 with the entry's time as the limit.
     */
    public void startEncoding() {
        if(currentFinder != null) return;
        FinderEntry finder = createFinder();
        if(finder == null) return;
        this.currentFinder = finder.finder;
        this.maxEncodingTime = finder.time;
        this.encodingTime = 0;
        startPlaying();
        method_5431();
    }
    /**
     * Resets the finder and both counters. Playback is stopped only if it was running, so calling
     * this while idle just calls method_5431.
     */
    public void stopEncoding() {
        this.currentFinder = null;
        this.maxEncodingTime = 0;
        this.encodingTime = 0;
        if(isPlaying) {
            stopPlaying();
        }
        method_5431();
    }

    public void tick(class_1937 level, class_2338 blockPos, class_2680 blockState) {
        // Runs first, so removing the item cancels without writing any target.
        if(currentFinder != null && inv.method_5438(0).method_7960()) {
            stopEncoding();
            return;
        }
        if(isPlaying) {
            // Emits the field_39485 game event when encodingTime is a multiple of 20, for example
            // at 0, 20 and 40.
            if(encodingTime % 20 == 0) {
                level.method_43276(class_5712.field_39485, blockPos, class_5712.class_7397.method_43287(blockState));
            }
            if(recordStartTime > level.method_8510()) {
                startPlaying();
            }
        }
        if(currentFinder != null) {
            // With maxEncodingTime 2000, calls 1 to 2000 raise encodingTime to 2000, and the
            // following call writes the target and stops.
            if(encodingTime < maxEncodingTime) {
                encodingTime++;
            }
            else if(encodingTime == maxEncodingTime) {
                // The finder is encoded with the level into the slot's stack tag. stopEncoding
                // then clears the entity's state, while the item keeps the tag.
                class_2487 tag = inv.method_5438(0).method_7948();
                NBTHelper.write(tag, DestinationEncoderBlockEntity.ITEM_TARGET_TAG, TargetFinder.REGISTRY_CODEC, currentFinder, level);
                stopEncoding();
            }
        }

    }

    @Override
    public int method_5439() {
        return inv.method_5439();
    }

    @Override
    public boolean method_5442() {
        return inv.method_5442();
    }

    @Override
    public @NotNull class_1799 method_5438(int slot) {
        return inv.method_5438(slot);
    }

    @Override
    public @NotNull class_1799 method_5434(int slot, int amount) {
        return inv.method_5434(slot, amount);
    }

    @Override
    public @NotNull class_1799 method_5441(int slot) {
        return inv.method_5441(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        inv.method_5447(slot, stack);
    }

    /**
     * Empty here; BlockEncoderBlockEntity overrides it to watch its offset block.
     */
    public void neighborChanged(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean movedByPiston) {

    }

    /**
     * The message is built once and sent only to server players within 20 of this block whose open
     * DestinationEncoderMenu reports isThisOne for this entity.
     */
    protected void updateDisplayMessage() {
        SetEncoderMessageS2C packet = new SetEncoderMessageS2C(getDisplayMessage());
        List<class_1657> players = method_10997().method_18464(class_4051.method_36626().method_18424().method_18418(20.0), null, new class_238(method_11016()).method_1014(20.0));
        for(class_1657 player : players) {
            if(player instanceof class_3222 p) {
                if(p.field_7512 instanceof DestinationEncoderMenu menu) {
                    if(menu.isThisOne(this)) {
                        AcuaGadgetsNetwork.sendToPlayer(p, packet);
                    }
                }
            }
        }

    }

    @Override
    public boolean method_5443(class_1657 player) {
        return inv.method_5443(player);
    }

    @Override
    public void method_5448() {
        inv.method_5448();
    }

    @Override
    public void method_11012() {
        super.method_11012();
        // Runs only on the server side while the server reports method_3806. stopPlaying is called
        // here even if nothing was playing.
        if(field_11863 != null && !field_11863.method_8608() && field_11863.method_8503() != null && field_11863.method_8503().method_3806()) {
            stopPlaying();
        }
    }

    @Override
    public void method_10996() {
        super.method_10996();
        // Resume record playback on the next server tick
        if(currentFinder != null && field_11863 != null) {
            if (!field_11863.method_8608()) {
                if(field_11863.method_8503() != null) {
                    if(field_11863.method_8503().method_3806()) {
                        field_11863.method_8503().method_18858(new class_3738(field_11863.method_8503().method_3780(), this::startPlaying));
                    }
                }
            }
        }
    }

    @Override
    public @NotNull class_2561 method_5476() {
        // The display name comes from the current block state's block.
        return this.method_11010().method_26204().method_9518();
    }

    @Nullable
    @Override
    public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
        // The menu gets this entity and data, so it can read progress by the slot indices.
        return new DestinationEncoderMenu<>(containerId, inventory, this, data);
    }

    @Override
    public int method_5444() {
        return inv.method_5444();
    }

    /**
     * time becomes maxEncodingTime and is counted in tick calls.
     */
    public record FinderEntry(TargetFinder finder, int time) {}
    @Override
    public void method_11007(class_2487 tag) {
        super.method_11007(tag);
        class_1262.method_5427(tag, inv.field_5828, false);
        tag.method_10569(ENCODING_TIME, this.encodingTime);
        tag.method_10569(MAX_ENCODING_TIME, this.maxEncodingTime);
        // The finder is encoded with the current level, in the same way the item target is written
        // in tick.
        NBTHelper.write(tag, CURRENT_FINDER, TargetFinder.REGISTRY_CODEC, currentFinder, field_11863);
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        class_1262.method_5429(tag, inv.field_5828);
        this.encodingTime = tag.method_10550(ENCODING_TIME);
        this.maxEncodingTime = tag.method_10550(MAX_ENCODING_TIME);
        // If NBTHelper.read finds no finder, currentFinder stays null and the entity loads as not
        // encoding, whatever times were read.
        this.currentFinder = NBTHelper.read(tag, CURRENT_FINDER, TargetFinder.REGISTRY_CODEC, field_11863).orElse(null);
    }

    @Override
    public boolean method_5437(int index, class_1799 stack) {
        return inv.method_5437(index, stack);
    }
}
