// Stand-in for Minecraft PlayerListEntry: a listed player's profile and optional display name.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    public class_2561 displayName;

    public class_640(GameProfile profile) { this.profile = profile; }

    public GameProfile method_2966() { return profile; } // getProfile

    public class_2561 method_2971() { return displayName; } // getDisplayName
}
