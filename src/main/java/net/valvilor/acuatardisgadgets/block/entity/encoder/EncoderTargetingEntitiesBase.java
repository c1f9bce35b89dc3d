/*
 * Keeps a set of target entities for an encoder that aims at the block in front of it, and turns
 * them into one finder. createFinder asks the subclass for the entities there, merges them into
 * targetEntities and builds a FinderEntry. That entry's target is a Union of one finder per
 * entity, and its time is the sum of each entity's time. While encoding, tick resolves stored
 * UUIDs back into entities and cancels the whole encode through stopEncoding once any target fails
 * its checks. Only UUIDs are saved, and loading puts every one of them into unresolvedTargets, so
 * targets become live again only as tick resolves them.
 */
package net.valvilor.acuatardisgadgets.block.entity.encoder;

import java.util.UUID;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.targets.TargetFinder;
import net.valvilor.acuatardisgadgets.targets.Union;
import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.valvilor.acuatardisgadgets.util.helpers.NBTHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;
import org.pcollections.HashTreePSet;
import org.pcollections.MapPSet;
import org.pcollections.PSet;

/**
 * A base class for encoders that target one or more entities
 */
public abstract class EncoderTargetingEntitiesBase extends DirectionalDestinationEncoderBlockEntity {
    private static final String TARGET_ENTITIES = "target_entities";
    /**
     * UUIDs not yet matched to an entity: filled by method_11014 and by tick when a target is
     * dropped from targetEntities.
     */
    protected PSet<UUID> unresolvedTargets = HashTreePSet.empty();
    /**
     * Persistent sets: tick reassigns these fields while looping, and each loop keeps walking the
     * set it started with, so nothing changes under it.
     */
    protected PSet<class_1297> targetEntities = HashTreePSet.empty();

    public EncoderTargetingEntitiesBase(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @Override
    public void stopEncoding() {
        // Both sets are emptied because createFinder adds to targetEntities instead of replacing
        // it, so old targets would otherwise carry into the next encode.
        targetEntities = HashTreePSet.empty();
        unresolvedTargets = HashTreePSet.empty();
        super.stopEncoding();
    }

    @Override
    public void tick(class_1937 level, class_2338 blockPos, class_2680 blockState) {
        super.tick(level, blockPos, blockState);
        // While no finder is running, the display message is refreshed on every tick.
        if (currentFinder == null) {
            updateDisplayMessage();
        }
        if (!level.method_8608()) {
            if (level instanceof class_3218 sl) {
                // A UUID that sl.method_14190 finds moves into targetEntities; one it misses stays
                // and is tried again next tick.
                for (UUID id : unresolvedTargets) {
                    class_1297 entity = sl.method_14190(id);
                    if (entity != null) {
                        targetEntities = targetEntities.plus(entity);
                        unresolvedTargets = unresolvedTargets.minus(id);
                    }
                }
            }
            // A single failing target ends the encode for all targets. For example, a root
            // (method_5668) whose method_5707 value against the offset position is 5 exceeds the
            // limit of 4, and the return skips the rest of this tick.
            for (class_1297 target : targetEntities) {
                if (target.method_5668().method_5707(this.getOffsetPos(blockPos).method_46558()) > 4 || (target.method_31481() && target.method_35049().method_31486())) {
                    this.stopEncoding();
                    return;
                }
                // Entities that were unloaded rather than destroyed are looked up again by UUID
                if (target.method_31481() && !target.method_35049().method_31486()) {
                    unresolvedTargets = unresolvedTargets.plus(target.method_5667());
                    targetEntities = targetEntities.minus(target);
                }
            }
        }
    }

    /**
     * Entity encoders may encode inside a TARDIS, unlike FixedDestinationEncoderBlockEntity, which
     * returns false.
     */
    @Override
    protected boolean canEncodeInTARDIS() {
        return true;
    }

    /**
     * May yield the same entity more than once; callers apply distinct().
     */
    protected abstract Stream<class_1297> getEntitiesToTarget(class_1937 level, class_2338 pos);

    protected abstract TargetFinder getTargetForEntity(class_1297 entity);

    /**
     * createFinder sums this over every target to get the encode time.
     */
    protected abstract int getTimeForEntity(class_1297 entity);

    @Override
    @Nullable
    protected final DestinationEncoderBlockEntity.FinderEntry createFinder(class_3218 level, class_2338 pos) {
        // The scan adds to targets already held, and the set changed, so method_5431 follows.
        // UUIDs still unresolved are not part of the finder built below.
        targetEntities = targetEntities.plusAll(getEntitiesToTarget(level, pos).distinct().toList());
        this.method_5431();
        // For example, empty space in front with no earlier targets gives no finder.
        if (targetEntities.isEmpty()) {
            return null;
        }
        // Two targets with times 200 and 500 give a Union of their two finders and a time of 700.
        return new FinderEntry(
                Union.ofTerms(targetEntities.stream()
                        .map(this::getTargetForEntity)
                        .toList()),
                targetEntities.stream().mapToInt(this::getTimeForEntity).sum()
        );
    }

    @Override
    public void method_11007(class_2487 tag) {
        super.method_11007(tag);
        // Resolved entities are written by UUID together with the unresolved ones. Both are folded
        // into one persistent set, so an id present in both is written once.
        NBTHelper.write(tag, TARGET_ENTITIES, AcuaCodecs.UUID_PSET_CODEC, Stream.concat(unresolvedTargets.stream(), targetEntities.stream().map(class_1297::method_5667))
                .reduce(HashTreePSet.empty(), MapPSet::plus, MapPSet::plusAll));
    }

    @Override
    protected class_2561 getDisplayMessage(class_3218 level, class_2338 pos) {
        // Joins the names of the distinct entities in front with ", ": entities named A and B give
        // "A, B". When no entity is found, the translated "argument.entity.notfound.entity" text
        // is shown instead.
        return getEntitiesToTarget(level, pos).distinct().map(class_1297::method_5476).reduce((lhs, rhs) -> lhs.method_27661().method_27693(", ").method_10852(rhs)).orElse(class_2561.method_43471("argument.entity.notfound.entity"));
    }

    @Override
    public void method_11014(class_2487 compoundTag) {
        super.method_11014(compoundTag);
        // A missing key gives an empty set. targetEntities is left as it was, and its entities are
        // rebuilt from these ids by tick.
        unresolvedTargets = NBTHelper.read(compoundTag, TARGET_ENTITIES, AcuaCodecs.UUID_PSET_CODEC).orElse(HashTreePSet.empty());
    }
}
