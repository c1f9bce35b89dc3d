// Stand-in for Minecraft LootContextTypes (intermediary class_173) (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.Set;

public class class_173 {
    public static final class_176 field_1172 = new class_176(Set.of(class_181.field_1224, class_181.field_24424, class_181.field_1229), // BLOCK
            Set.of(class_181.field_1226, class_181.field_1228));
    public static final class_176 ADVANCEMENT_ENTITY = new class_176(Set.of(class_181.field_1226, class_181.field_24424), Set.of());
}
