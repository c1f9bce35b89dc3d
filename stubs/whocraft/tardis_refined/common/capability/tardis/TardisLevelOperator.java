// Stand-in for Tardis Refined: TardisLevelOperator, the TARDIS owning one interior level, and the factory that makes one.
package whocraft.tardis_refined.common.capability.tardis;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.*;
import whocraft.tardis_refined.TardisRefined;
import whocraft.tardis_refined.common.blockentity.console.GlobalConsoleBlockEntity;
import whocraft.tardis_refined.common.entity.ControlEntity;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;
import whocraft.tardis_refined.common.tardis.control.ControlSpecification;
import whocraft.tardis_refined.common.tardis.manager.TardisInteriorManager;
import whocraft.tardis_refined.common.tardis.manager.TardisPilotingManager;
import whocraft.tardis_refined.common.tardis.manager.TardisProgressionManager;
import whocraft.tardis_refined.common.tardis.themes.ConsoleTheme;
import whocraft.tardis_refined.common.upgrades.UpgradeHandler;
import whocraft.tardis_refined.registry.TRDimensionTypes;

public class TardisLevelOperator {
    public static final int STATE_UNPOWERED = 0, STATE_ACTIVE = 2;
    public static final class_2338 CONSOLE_POS = new class_2338(0, 64, 0);
    private static final Map<class_3218, TardisLevelOperator> OPERATORS = new ConcurrentHashMap<>();
    private final class_3218 level;
    private final TardisPilotingManager piloting;
    private final TardisInteriorManager interior;
    private final UpgradeHandler upgrades = new UpgradeHandler();
    private final TardisProgressionManager progression = new TardisProgressionManager();
    private int tardisState = STATE_ACTIVE;

    private TardisLevelOperator(class_3218 level, TardisNavLocation location) {
        this.level = level;
        piloting = new TardisPilotingManager(this, location);
        interior = new TardisInteriorManager(level);
        progression.discoverLevel(location.getDimensionKey());
    }

    public static Optional<TardisLevelOperator> get(class_3218 level) {
        return Optional.ofNullable(OPERATORS.get(level));
    }

    // A new TARDIS landed at pos in exterior: its interior level, a console at CONSOLE_POS and its control entities around it.
    public static TardisLevelOperator create(class_3218 exterior, class_2338 pos, class_2350 facing) {
        TardisRefined.server = exterior.method_8503();
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, TardisRefined.id(UUID.randomUUID().toString()));
        class_3218 level = exterior.method_8503().addWorld(key, TRDimensionTypes.TARDIS_TYPE, "plains");
        TardisLevelOperator operator = new TardisLevelOperator(level, new TardisNavLocation(pos, facing, exterior));
        OPERATORS.put(level, operator);
        level.method_8652(CONSOLE_POS, TardisRefined.GLOBAL_CONSOLE_BLOCK.method_9564(), 3);
        operator.piloting.setCurrentConsole((GlobalConsoleBlockEntity) level.method_8321(CONSOLE_POS));
        ControlSpecification[] specs = ConsoleTheme.FACTORY.getControlSpecificationList();
        for (int i = 0; i < specs.length; i++) {
            ControlEntity control = new ControlEntity(level, specs[i], ConsoleTheme.FACTORY, CONSOLE_POS);
            double a = 2 * Math.PI * i / specs.length;
            control.method_5814(CONSOLE_POS.method_10263() + 0.5 + 1.2 * Math.cos(a), CONSOLE_POS.method_10264() + 1, CONSOLE_POS.method_10260() + 0.5 + 1.2 * Math.sin(a));
            level.method_8649(control);
        }
        return operator;
    }

    public void tick() {
        piloting.tick();
        interior.tick();
    }

    public class_1937 getLevel() {
        return level;
    }

    public class_5321<class_1937> getLevelKey() {
        return level.method_27983();
    }

    public TardisPilotingManager getPilotingManager() {
        return piloting;
    }

    public TardisInteriorManager getInteriorManager() {
        return interior;
    }

    public UpgradeHandler getUpgradeHandler() {
        return upgrades;
    }

    public TardisProgressionManager getProgressionManager() {
        return progression;
    }

    public int getTardisState() {
        return tardisState;
    }

    public void setTardisState(int state) {
        tardisState = state;
    }
}
