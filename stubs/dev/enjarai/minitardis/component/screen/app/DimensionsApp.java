// Stand-in for the Mini TARDIS mod: DimensionsApp, the worlds this TARDIS may fly to (each world it lands in is added).
package dev.enjarai.minitardis.component.screen.app;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

public class DimensionsApp implements ScreenApp {
    public final List<class_5321<class_1937>> accessibleDimensions = new CopyOnWriteArrayList<>();
}
