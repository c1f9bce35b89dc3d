/*
 * Targets individual entities in front of the encoder, not a description of them. Players become a
 * PlayerFinder by UUID; any other entity is registered with AcuaEntityTracker and becomes a
 * TrackedEntityFinder holding its UUID and name. The encodeSpecificPlayers config flag decides
 * whether the scan filters out entities of type class_1299.field_6097.
 */
package net.valvilor.acuatardisgadgets.block.entity.encoder;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.AcuaConfig;
import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.data.AcuaEntityTracker;
import net.valvilor.acuatardisgadgets.targets.PlayerFinder;
import net.valvilor.acuatardisgadgets.targets.TargetFinder;
import net.valvilor.acuatardisgadgets.targets.TrackedEntityFinder;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_5575;

public class SpecificEntityEncoderBlockEntity extends EncoderTargetingEntitiesBase {
    public SpecificEntityEncoderBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public SpecificEntityEncoderBlockEntity(class_2338 pos, class_2680 state) {
        this(GadgetBlocks.Entity.SPECIFIC_ENTITY_ENCODER.get(), pos, state);
    }

    @Override
    protected int getTimeForEntity(class_1297 entity) {
        int time = 500;
        if (entity instanceof class_1309 living) {
            time = class_3532.method_15375(living.method_6063() * 10);
        }
        for (class_1297 passenger : entity.method_5685()) {
            time += getTimeForEntity(passenger);
        }
        return time;
    }

    /**
     * The config is read on every call, so a changed setting applies from the next scan.
     */
    private Predicate<class_1297> getEntityPredicate() {
        if (AcuaConfig.get().encodeSpecificPlayers()) {
            return entity -> true;
        }
        return entity -> entity.method_5864() != class_1299.field_6097;
    }

    @Override
    protected Stream<class_1297> getEntitiesToTarget(class_1937 level, class_2338 pos) {
        // Scans this block's collision box moved onto the offset position in front of it.
        class_238 aabb = this.method_11010().method_26220(level, pos).method_1107().method_996(this.getOffsetPos(pos));

        return level.method_18023(
                class_5575.method_31795(class_1297.class),
                aabb,
                getEntityPredicate()
        ).stream();
    }

    @Override
    protected TargetFinder getTargetForEntity(class_1297 entity) {
        // Players are matched by UUID and are never registered with the tracker.
        if (entity instanceof class_1657 p) {
            return new PlayerFinder(p.method_5667(), false);
        }
        // Tracking starts only when method_8503 is non-null; the finder below is returned in
        // either case.
        if (entity.method_37908().method_8503() != null) {
            AcuaEntityTracker.getInstance(entity.method_37908().method_8503()).startTracking(entity);
        }
        return new TrackedEntityFinder(
                entity.method_5667(),
                Optional.of(entity.method_5476())
        );
    }
}
