// Stand-in for the AIT mod: Permission and its USE / MODIFY groups (only what acuatardisgadgets calls).
package dev.amble.ait.core.tardis.handler.permissions;

public record Permission(String id) {
    public record Wrapper(Permission get) { }

    private static Wrapper of(String id) { return new Wrapper(new Permission(id)); }

    public interface USE {
        Wrapper CONSOLE = of("use.console"), TRAVEL = of("use.travel"), LINK = of("use.link");
    }

    public interface MODIFY {
        Wrapper DESKTOP = of("modify.desktop"), PLACE = of("modify.place"), BREAK = of("modify.break"),
                INTERACT = of("modify.interact"), CONTAINER = of("modify.container"), EXTERIOR = of("modify.exterior");
    }
}
