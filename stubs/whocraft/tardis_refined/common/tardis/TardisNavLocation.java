// Stand-in for Tardis Refined: TardisNavLocation, a place (level, position, facing) a TARDIS is at or heads for, and its saved form.
package whocraft.tardis_refined.common.tardis;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class TardisNavLocation {
    private class_2338 position;
    private class_2350 direction;
    private class_3218 level;

    public TardisNavLocation(class_2338 position, class_2350 direction, class_3218 level) {
        this.position = position;
        this.direction = direction;
        this.level = level;
    }

    public class_2338 getPosition() {
        return position;
    }

    public void setPosition(class_2338 position) {
        this.position = position;
    }

    public class_2350 getDirection() {
        return direction;
    }

    public void setDirection(class_2350 direction) {
        this.direction = direction;
    }

    public class_3218 getLevel() {
        return level;
    }

    public void setLevel(class_3218 level) {
        this.level = level;
    }

    public class_5321<class_1937> getDimensionKey() {
        return level.method_27983();
    }

    public class_2487 write() {
        class_2487 nbt = new class_2487();
        nbt.method_10544("pos", position.method_10063());
        nbt.method_10582("direction", direction.method_10151());
        nbt.method_10582("level", getDimensionKey().method_29177().toString());
        return nbt;
    }

    public static TardisNavLocation read(MinecraftServer server, class_2487 nbt) {
        return new TardisNavLocation(class_2338.method_10092(nbt.method_10537("pos")), class_2350.method_10168(nbt.method_10558("direction")),
                server.method_3847(class_5321.method_29179(class_7924.field_41223, new class_2960(nbt.method_10558("level")))));
    }

    public TardisNavLocation copy() {
        return new TardisNavLocation(position, direction, level);
    }
}
