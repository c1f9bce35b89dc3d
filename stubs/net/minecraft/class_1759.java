// Stand-in for Minecraft CompassItem (intermediary class_1759) (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.Optional;

public class class_1759 extends class_1792 {
    public class_1759(class_1793 settings) { super(settings); }

    public static class_4208 method_43124(class_2487 nbt) { // createLodestonePos
        // A non-compound LodestonePos gives null; Minecraft reads it as 0, 0, 0.
        if (!nbt.method_10545("LodestoneDimension") || !(nbt.method_10580("LodestonePos") instanceof class_2487 pos)) return null;
        Optional<class_5321<class_1937>> dim = class_1937.field_25178.parse(class_2509.field_11560, nbt.method_10580("LodestoneDimension")).resultOrPartial(e -> {});
        return dim.map(d -> class_4208.method_19443(d, new class_2338(pos.method_10550("X"), pos.method_10550("Y"), pos.method_10550("Z")))).orElse(null);
    }
}
