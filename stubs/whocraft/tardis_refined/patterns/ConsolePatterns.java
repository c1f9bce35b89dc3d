// Stand-in for Tardis Refined: ConsolePatterns (only the default pattern).
package whocraft.tardis_refined.patterns;

import whocraft.tardis_refined.TardisRefined;

public class ConsolePatterns {
    public static final ConsolePattern DEFAULT = new ConsolePattern(TardisRefined.id("default"));
}
