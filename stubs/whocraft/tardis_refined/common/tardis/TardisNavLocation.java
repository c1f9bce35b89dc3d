// Stand-in for Tardis Refined: TardisNavLocation, a place (level, position, facing) a TARDIS is at or heads for.
package whocraft.tardis_refined.common.tardis;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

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

    public TardisNavLocation copy() {
        return new TardisNavLocation(position, direction, level);
    }
}
