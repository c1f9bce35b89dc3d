/*
 * Lets a finder run another finder from other places. Implementations supply a parent finder and a
 * stream of level/position pairs. The default addTargets runs the parent once per pair, using a
 * context whose outside world and position are replaced by that pair. The server, item, player,
 * interior world, circuit position and random source still come from the original context, and
 * every run writes to the same appender.
 */
package net.valvilor.acuatardisgadgets.targets;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

public interface WithOtherContextFinder extends TargetFinder {
    TargetFinder getParentFinder(TargetContext ctx);

    /**
     * The appender is passed in so that an implementation can report errors while working out the
     * contexts, before any parent run happens.
     */
    Stream<DimensionContext> getTargetContexts(TargetContext ctx, Appender appender);

    @Override
    default void addTargets(TargetContext ctx, Appender appender) {
        // getParentFinder is called again for each pair, not once per addTargets call; an empty
        // stream runs nothing and adds nothing.
        getTargetContexts(ctx, appender).forEach(
                dim -> getParentFinder(ctx).addTargets(dim.createWrappedContext(ctx), appender)
        );
    }

    public record DimensionContext(class_3218 level, class_243 pos) {
        public TargetContext createWrappedContext(TargetContext context) {
            // Each getter forwards to the original context when it is called, so only the two
            // outside values differ from it.
            return new TargetContext() {
                @Override
                public MinecraftServer server() {
                    return context.server();
                }

                @Override
                public Optional<class_3218> outsideWorld() {
                    // Present for every wrapped context, even when the original context had no
                    // outside world or position.
                    return Optional.of(DimensionContext.this.level);
                }

                @Override
                public Optional<class_243> outsidePos() {
                    return Optional.of(pos);
                }

                @Override
                public class_1799 item() {
                    return context.item();
                }

                @Override
                public Optional<class_3222> player() {
                    return context.player();
                }

                @Override
                public class_3218 interiorWorld() {
                    return context.interiorWorld();
                }

                @Override
                public class_2338 circuitPos() {
                    return context.circuitPos();
                }

                @Override
                public class_5819 random() {
                    return context.random();
                }
            };
        }
    }
}
