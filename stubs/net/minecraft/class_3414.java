// Stand-in for Minecraft: SoundEvent (only what acuatardisgadgets calls); the vanilla sounds its data names are registered.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3414 {
    /**
     * Only one vanilla sound is registered below.
     */
    public static final Codec<class_6880<class_3414>> field_41699 = class_6895.entryCodec(class_7924.field_41225); // ENTRY_CODEC
    private final class_2960 id;

    static { for (String s : new String[]{"entity.ender_eye.death"}) class_2378.method_10230(class_7923.field_41172, new class_2960(s), new class_3414(new class_2960(s))); }

    private class_3414(class_2960 id) { this.id = id; }

    @Override public String toString() { return "SoundEvent[" + id + "]"; }
}
