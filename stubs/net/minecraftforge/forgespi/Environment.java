// Stand-in for Forge SPI: Environment (physical side and game directory, set by the loader).
package net.minecraftforge.forgespi;

import java.nio.file.Path;
import net.minecraftforge.api.distmarker.Dist;

public final class Environment {
    private static Environment current;
    private final Dist dist;
    private final Path gameDir;

    private Environment(Dist dist, Path gameDir) { this.dist = dist; this.gameDir = gameDir; }

    public static void build(Dist dist, Path gameDir) { current = new Environment(dist, gameDir); }
    public static Environment get() { return current; }
    public Dist getDist() { return dist; }
    public Path getGameDir() { return gameDir; }
}
