// Stand-in for Mojang authlib: UUIDTypeAdapter (only what acuatardisgadgets calls).
package com.mojang.util;

import java.util.UUID;

public class UUIDTypeAdapter {
    /** Reads a UUID written with or without dashes; throws IllegalArgumentException otherwise. */
    public static UUID fromString(String s) {
        return UUID.fromString(s.length() == 32 ? s.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5") : s);
    }
}
