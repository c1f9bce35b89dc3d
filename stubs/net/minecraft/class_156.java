// Stand-in for Minecraft: Util (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;

public final class class_156 {
    /**
     * Unlike Minecraft, this pool's thread count has no cap.
     */
    private static final ExecutorService WORKER = new ForkJoinPool(Math.max(1, Runtime.getRuntime().availableProcessors() - 1), pool -> {
        var t = ForkJoinPool.defaultForkJoinWorkerThreadFactory.newThread(pool);
        t.setName("Worker-Main-" + t.getPoolIndex());
        t.setDaemon(true);
        return t;
    }, null, false);

    public static ExecutorService method_18349() { return WORKER; } // getMainWorkerExecutor
}
