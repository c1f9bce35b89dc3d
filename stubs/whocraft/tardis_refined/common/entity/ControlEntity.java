// Stand-in for Tardis Refined: ControlEntity, one control of a console, placed around it.
package whocraft.tardis_refined.common.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import whocraft.tardis_refined.TardisRefined;
import whocraft.tardis_refined.common.blockentity.console.GlobalConsoleBlockEntity;
import whocraft.tardis_refined.common.tardis.control.ControlSpecification;
import whocraft.tardis_refined.common.tardis.themes.ConsoleTheme;

public class ControlEntity extends class_1297 {
    public static final int MAX_HEALTH = 10;
    private final ControlSpecification specification;
    private final ConsoleTheme theme;
    private final class_2338 consolePos;
    private int health = MAX_HEALTH;

    public ControlEntity(class_1937 world, ControlSpecification specification, ConsoleTheme theme, class_2338 consolePos) {
        super(TardisRefined.CONTROL_ENTITY, world);
        this.specification = specification;
        this.theme = theme;
        this.consolePos = consolePos;
    }

    public ControlSpecification controlSpecification() {
        return specification;
    }

    public ConsoleTheme consoleTheme() {
        return theme;
    }

    // The console it belongs to, while that block entity is still there.
    public GlobalConsoleBlockEntity getConsoleBlockEntity() {
        return method_37908().method_8321(consolePos) instanceof GlobalConsoleBlockEntity console ? console : null;
    }

    public int getControlHealth() {
        return health;
    }

    public void setControlHealth(int health) {
        this.health = Math.max(0, Math.min(MAX_HEALTH, health));
    }
}
