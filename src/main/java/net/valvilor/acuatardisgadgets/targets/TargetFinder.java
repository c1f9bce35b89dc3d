/*
 * Defines target finders and the appenders that collect their results, possibly from worker
 * threads. ThreadSafeAppender keeps targets and task futures in persistent collections behind
 * atomic references. It posts every result callback and every completion check to the server
 * thread, and runs whenDone there when all tasks have finished. WrappedAppender forwards results
 * to a parent and adds its own stop flag. ConditionalWrappedAppender stops its tasks when a target
 * fails its test. Finder pairs an item ingredient with a finder and dimension rules.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.DimensionHelper;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5699;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.pcollections.HashTreePSet;
import org.pcollections.PSet;
import org.pcollections.PVector;
import org.pcollections.TreePVector;

public interface TargetFinder {
    /**
     * Each finder is encoded through the MapCodec returned by its getCodec, dispatched over the
     * codec registry's values, which are reached through a supplier.
     */
    Codec<TargetFinder> REGISTRY_CODEC = class_5699.method_39240(() -> TargetFinderRegistry.CODEC_REGISTRY.registry().get().method_39673()
            .dispatch(TargetFinder::getCodec, MapCodec::codec));

    interface TargetContext {
        MinecraftServer server();
        Optional<class_3218> outsideWorld();
        Optional<class_243> outsidePos();
        class_1799 item();
        Optional<class_3222> player();
        class_3218 interiorWorld();
        class_2338 circuitPos();
        class_5819 random();
    }
    /**
     * Finders may call these methods from async tasks as well as from the calling thread.
     */
    interface Appender {
        void addTarget(NamedTARDISTarget target);
        void addError(class_2561 error);
        void addAsyncTask(Consumer<BooleanSupplier> task);
        boolean allowLandInTARDIS();
        MinecraftServer getServer();
        Collection<NamedTARDISTarget> getTargets();
        boolean isDone();
        void stopTasks();
    }
    static class ThreadSafeAppender implements Appender {
        /**
         * Updates swap in a new persistent set with updateAndGet, which retries on a concurrent
         * change; readers always see a whole snapshot.
         */
        private final AtomicReference<PSet<NamedTARDISTarget>> targets = new AtomicReference<>(HashTreePSet.empty());
        private final AtomicReference<PVector<Future<?>>> tasks = new AtomicReference<>(TreePVector.empty());
        protected final AtomicBoolean shouldKeepRunning = new AtomicBoolean(true);
        private final Consumer<NamedTARDISTarget> targetAcceptor;
        private final Consumer<class_2561> errorAcceptor;
        private final Runnable whenDone;
        private final boolean allowLandInTARDIS;
        private final MinecraftServer server;

        protected ThreadSafeAppender(Consumer<NamedTARDISTarget> targetAcceptor, Consumer<class_2561> errorAcceptor, Runnable whenDone, MinecraftServer server, boolean allowLandInTARDIS) {
            this.targetAcceptor = targetAcceptor;
            this.errorAcceptor = errorAcceptor;
            this.whenDone = whenDone;
            this.server = server;
            this.allowLandInTARDIS = allowLandInTARDIS;
        }

        /**
         * Runs on the server thread, so whenDone runs there too. It runs once for each posted
         * check that finds the appender done, which can be more than once.
         */
        private void checkIsDone() {
            server.execute(() -> {
                if (isDone()) {
                    whenDone.run();
                }
            });
        }

        public static ThreadSafeAppender create(Consumer<NamedTARDISTarget> targetAcceptor, Consumer<class_2561> errorAcceptor, Runnable whenDone, MinecraftServer server, boolean allowLandInTARDIS) {
            return new ThreadSafeAppender(targetAcceptor, errorAcceptor, whenDone, server, allowLandInTARDIS);
        }

        /**
         * Denied dimensions win over allowed ones, and allowed ones override the TARDIS-dimension
         * rule. For example, a dimension in both lists is rejected. An unlisted TARDIS dimension
         * is accepted only if allowLandInTARDIS is true.
         */
        protected boolean canSelect(NamedTARDISTarget topTarget, TARDISTarget specificTarget) {
            if (topTarget.deniedDimensions().contains(specificTarget.dim())) {
                return false;
            }
            if (topTarget.allowedDimensions().contains(specificTarget.dim())) {
                return true;
            }
            if (!allowLandInTARDIS && TARDISHelper.isTARDISDimension(server.method_3847(specificTarget.dim()))) {
                return false;
            }
            return true;
        }
        protected NamedTARDISTarget getActualTarget(NamedTARDISTarget target) {
            // The comparison is by reference: if getOutsideTarget returns the same instance, the
            // original named target is kept unchanged.
            TARDISTarget actualTarget = DimensionHelper.getOutsideTarget(server, target.target(), t -> canSelect(target, t));
            if (actualTarget != target.target()) {
                return target.withNewTarget(actualTarget);
            }
            return target;
        }

        /**
         * A resolved target equal to one already held is not passed on again. The acceptor runs on
         * the server thread.
         */
        public void addTarget(NamedTARDISTarget addedTarget) {
            NamedTARDISTarget target = getActualTarget(addedTarget);
            if (!this.targets.get().contains(target)) {
                server.execute(() -> targetAcceptor.accept(target));
                this.targets.updateAndGet(targets -> targets.plus(target));
            }
            checkIsDone();
        }

        public void addError(class_2561 error) {
            server.execute(() -> errorAcceptor.accept(error));
            checkIsDone();
        }

        public void addAsyncTask(Consumer<BooleanSupplier> task) {
            // The task list is only appended to; finished futures stay, and the completion check
            // runs once the task's future is done.
            CompletableFuture<Void> future = CompletableFuture.runAsync(() -> task.accept(this.shouldKeepRunning::get), class_156.method_18349());
            this.tasks.updateAndGet(tasks -> tasks.plus(future));
            future.whenComplete((result, error) -> checkIsDone());
        }

        @Override
        public boolean allowLandInTARDIS() {
            return allowLandInTARDIS;
        }

        @Override
        public MinecraftServer getServer() {
            return server;
        }

        @Override
        public PSet<NamedTARDISTarget> getTargets() {
            return targets.get();
        }

        @Override
        public boolean isDone() {
            // Done only if every future is finished and the list is still the same instance
            // afterwards, so a task added during the scan makes the result false. An empty task
            // list counts as done.
            PVector<Future<?>> prevTasks = this.tasks.get();
            for (Future<?> task : prevTasks) {
                if (!task.isDone()) {
                    return false;
                }
            }
            return prevTasks == this.tasks.get();
        }
        @Override
        public void stopTasks() {
            // Only clears the flag; tasks stop when they next check it.
            this.shouldKeepRunning.set(false);
        }
    }
    /**
     * Passes results to a parent and also records them locally through the base class, whose
     * callbacks here do nothing. Async tasks are submitted to and tracked by the parent, not by
     * this wrapper.
     */
    public static class WrappedAppender extends ThreadSafeAppender {
        private final Appender parent;
        protected WrappedAppender(Appender parent) {
            super(target -> {}, error -> {}, () -> {}, parent.getServer(), parent.allowLandInTARDIS());
            this.parent = parent;
        }
        @Override
        public void addTarget(NamedTARDISTarget target) {
            parent.addTarget(target);
            super.addTarget(target);
        }
        @Override
        public void addError(class_2561 error) {
            parent.addError(error);
            super.addError(error);
        }
        @Override
        public void addAsyncTask(Consumer<BooleanSupplier> task) {
            // The task sees true only while both the parent's supplier and this wrapper's flag
            // allow it, so stopping the wrapper ends just the tasks submitted through it.
            parent.addAsyncTask(shouldKeepRunning -> task.accept(() -> shouldKeepRunning.getAsBoolean() && this.shouldKeepRunning.get()));
        }
    }
    /**
     * The lock makes addTarget calls take turns, so canProceed sees one target at a time.
     */
    public static abstract class ConditionalWrappedAppender extends WrappedAppender {
        private final Lock lock = new ReentrantLock();
        protected ConditionalWrappedAppender(Appender parent) {
            super(parent);
        }
        public abstract boolean canProceed(NamedTARDISTarget target);

        @Override
        public void addTarget(NamedTARDISTarget addedTarget) {
            try {
                lock.lock();
                // Resolved first, so canProceed judges the final dimension and position. The first
                // rejection stops the tasks of this wrapper.
                NamedTARDISTarget target = getActualTarget(addedTarget);
                if (canProceed(target)) {
                    super.addTarget(target);
                } else {
                    stopTasks();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * item selects the finder, target does the search, and both dimension lists default to empty.
     */
    record Finder(class_1856 item, TargetFinder target, List<class_5321<class_1937>> allowedDimensions, List<class_5321<class_1937>> deniedDimensions) {
        public static final Codec<Finder> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                AcuaCodecs.INGREDIENT_CODEC.fieldOf("item").forGetter(Finder::item),
                REGISTRY_CODEC.fieldOf("target").forGetter(Finder::target),
                class_1937.field_25178.listOf().optionalFieldOf("allowed_dimensions", List.of()).forGetter(Finder::allowedDimensions),
                class_1937.field_25178.listOf().optionalFieldOf("denied_dimensions", List.of()).forGetter(Finder::deniedDimensions)
        ).apply(instance, Finder::new));
    }

    /**
     * Implementations may add results directly or schedule async tasks on the appender.
     */
    void addTargets(TargetContext ctx, Appender appender);
    default void appendHoverText(class_1799 stack, @Nullable class_1657 player, List<class_2561> tooltipComponents, class_1836 isAdvanced) {}
    MapCodec<? extends TargetFinder> getCodec();
}
