// Stand-in for Minecraft: ThreadExecutor, a task queue run by its owner thread (only what acuatardisgadgets calls);
// as the reentrant executor, a task given while a queued task runs waits its turn.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

public abstract class class_1255<R extends Runnable> implements Executor {
    private final Queue<R> tasks = new ConcurrentLinkedQueue<>();
    private int running;

    protected abstract R method_16211(Runnable runnable); // createTask
    protected abstract Thread method_3777(); // getThread

    public boolean method_18854() { return Thread.currentThread() == method_3777(); } // isOnThread
    public void method_18858(R task) { tasks.add(task); LockSupport.unpark(method_3777()); } // send
    @Override public void execute(Runnable r) { if (method_18854() && running == 0) r.run(); else method_18858(method_16211(r)); }
    public void method_40000(Runnable r) { if (method_18854()) r.run(); else CompletableFuture.runAsync(r, this).join(); } // executeSync
    public <V> CompletableFuture<V> method_5385(Supplier<V> s) { // submit
        return method_18854() ? CompletableFuture.completedFuture(s.get()) : CompletableFuture.supplyAsync(s, this);
    }

    public boolean method_16075() { // runTask
        R task = tasks.poll();
        if (task == null) return false;
        running++;
        // An exception thrown by a task leaves runTask in this stub. Minecraft catches and logs
        // it, then goes on with the queue.
        try { task.run(); } finally { running--; }
        return true;
    }
    public void method_5383() { while (method_16075()) ; } // runTasks (all queued)
    public void method_18857(BooleanSupplier done) { // runTasks until done
        while (!done.getAsBoolean()) if (!method_16075()) { Thread.yield(); LockSupport.parkNanos("waiting for tasks", 100000L); }
    }
}
