// Stand-in for Tardis Refined: TardisLevelOperator, the TARDIS owning one interior level, the factory that makes one, and the TARDISes of the
// running server, kept in the save's data.
package whocraft.tardis_refined.common.capability.tardis;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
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
        return make(exterior.method_8503(), TardisRefined.id(UUID.randomUUID().toString()), new TardisNavLocation(pos, facing, exterior));
    }

    private static TardisLevelOperator make(MinecraftServer server, class_2960 id, TardisNavLocation location) {
        class_3218 level = server.addWorld(class_5321.method_29179(class_7924.field_41223, id), TRDimensionTypes.TARDIS_TYPE, "plains");
        TardisLevelOperator operator = new TardisLevelOperator(level, location);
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

    // As a server starts, the TARDISes of its saved data come back, each with its interior level, console and controls.
    public static void load(MinecraftServer server) {
        Saved saved = server.method_30002().method_17983().method_20786(nbt -> new Saved(nbt.method_10554("tardises", 10)), "tardis_refined_tardises");
        if (saved != null) for (class_2520 e : saved.tardises) {
            class_2487 nbt = (class_2487) e;
            TardisLevelOperator operator = make(server, new class_2960(nbt.method_10558("id")), TardisNavLocation.read(server, nbt.method_10562("location")));
            operator.tardisState = nbt.method_10550("state");
            operator.piloting.read(server, nbt);
        }
    }

    // As a server stops, its TARDISes go into its saved data and are forgotten.
    public static void save(MinecraftServer server) {
        Saved saved = new Saved(new class_2499());
        for (TardisLevelOperator operator : OPERATORS.values()) {
            class_2487 nbt = operator.piloting.write();
            nbt.method_10582("id", operator.getLevelKey().method_29177().toString());
            nbt.method_10569("state", operator.tardisState);
            saved.tardises.add(nbt);
        }
        saved.method_80();
        server.method_30002().method_17983().method_17916("tardis_refined_tardises", saved);
        OPERATORS.clear();
    }

    // The saved data: the TARDISes as the server last stopped with them.
    private static final class Saved extends class_18 {
        private final class_2499 tardises;

        Saved(class_2499 tardises) { this.tardises = tardises; }

        @Override
        public class_2487 method_75(class_2487 nbt) {
            nbt.method_10566("tardises", tardises);
            return nbt;
        }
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
