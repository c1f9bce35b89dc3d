// Stand-in for Minecraft ServerTask: a task queued on the server, stamped with the tick it was made at.
package net.minecraft;

public class class_3738 implements Runnable {
    private final Runnable runnable;

    /**
     * creationTicks is dropped here; Minecraft's task keeps it for its tick getter.
     */
    public class_3738(int creationTicks, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
