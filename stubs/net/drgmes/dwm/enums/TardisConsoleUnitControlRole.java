// Stand-in for the Doctor Who Mod: TardisConsoleUnitControlRole, what a console control does (name: its id when set).
package net.drgmes.dwm.enums;

public enum TardisConsoleUnitControlRole {
    STARTER, MATERIALIZATION, FACING, DIM_PREV, DIM_NEXT, RESET_TO_CURR("reset_to_current"), RESET_TO_PREV("reset_to_previous"), HANDBRAKE,
    RANDOMIZER, XSET("x_set"), YSET("y_set"), ZSET("z_set"), SONIC_SCREWDRIVER_SLOT, DOORS, MONITOR, XYZSTEP("xyz_step"), FUEL_HARVESTING,
    SHIELDS, LIGHT;

    public final String name;

    TardisConsoleUnitControlRole() {
        this(null);
    }

    TardisConsoleUnitControlRole(String name) {
        this.name = name;
    }
}
