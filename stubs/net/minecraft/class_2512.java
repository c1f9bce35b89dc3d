// Stand-in for Minecraft NbtHelper (only toGameProfile).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public final class class_2512 {
    // toGameProfile: "Name" string and "Id" int-array UUID; null when it has neither
    public static GameProfile method_10683(class_2487 nbt) {
        String name = nbt.method_10573("Name", 8) ? nbt.method_10558("Name") : null;
        UUID id = nbt.method_10580("Id") instanceof class_2495 a && a.method_10588().length == 4 ? new UUID(
                (long) a.method_10588()[0] << 32 | a.method_10588()[1] & 0xFFFFFFFFL, (long) a.method_10588()[2] << 32 | a.method_10588()[3] & 0xFFFFFFFFL) : null;
        return id == null && (name == null || name.isBlank()) ? null : new GameProfile(id, name);
    }
}
