// Stand-in for Tardis Refined: GlobalConsoleBlockEntity, a console; the current console of its TARDIS ticks it.
package whocraft.tardis_refined.common.blockentity.console;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import whocraft.tardis_refined.TardisRefined;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.manager.TardisPilotingManager;
import whocraft.tardis_refined.patterns.ConsolePattern;
import whocraft.tardis_refined.patterns.ConsolePatterns;

public class GlobalConsoleBlockEntity extends class_2586 {
    private final ConsolePattern pattern = ConsolePatterns.DEFAULT;

    public GlobalConsoleBlockEntity(class_2338 pos, class_2680 state) {
        super(TardisRefined.GLOBAL_CONSOLE_BE, pos, state);
    }

    public ConsolePattern pattern() {
        return pattern;
    }

    public void tick() {
        TardisLevelOperator.get((class_3218) field_11863).ifPresent(operator -> {
            TardisPilotingManager piloting = operator.getPilotingManager();
            if (piloting.getCurrentConsole() == null) piloting.setCurrentConsole(this);
            if (piloting.getCurrentConsole() == this) operator.tick();
        });
    }
}
