/*
 * Resolves one target from a stored entity UUID by asking the mod's entity tracker to load that
 * entity through the server. If the entity loads, it is added as a target; if not, a "not found"
 * error is added. The optional display name is stored next to the UUID and replaces the raw UUID
 * string in the item tooltip.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.data.AcuaEntityTracker;
import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_4844;

import org.jetbrains.annotations.Nullable;

public record TrackedEntityFinder(UUID uuid, Optional<class_2561> displayName) implements TargetFinder {
    /**
     * Encoded as a map with a required "uuid" field and an optional "display_name" text component;
     * when the name is absent, it decodes to Optional.empty.
     */
    public static final MapCodec<TrackedEntityFinder> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    class_4844.field_40825.fieldOf("uuid").forGetter(TrackedEntityFinder::uuid),
                    AcuaCodecs.COMPONENT_CODEC.optionalFieldOf("display_name").forGetter(TrackedEntityFinder::displayName)
            ).apply(instance, TrackedEntityFinder::new)
    );

    @Override
    public void addTargets(TargetContext ctx, Appender appender) {
        var tracker = AcuaEntityTracker.getInstance(ctx.server());
        // Exactly one of the two branches runs, so each call adds either one target or one error
        // to the appender, never both.
        tracker.loadEntity(ctx.server(), uuid).ifPresentOrElse(entity -> {
            appender.addTarget( EntityFinder.createTarget(entity));
        }, () -> {
            // Failure is reported through the appender rather than thrown, so a caller that runs
            // several finders on the same appender carries on past this one.
            appender.addError(class_2561.method_43471("argument.entity.notfound.entity"));
        });

    }

    @Override
    public void appendHoverText(class_1799 stack, @Nullable class_1657 player, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
        TargetFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
        // Without a stored name, the tooltip line is the UUID's standard hyphenated string form.
        tooltipComponents.add(displayName.orElse(class_2561.method_43470(uuid.toString())));
    }

    @Override
    public MapCodec<? extends TargetFinder> getCodec() {
        return CODEC;
    }
}
