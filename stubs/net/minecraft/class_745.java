// Stand-in for Minecraft OtherClientPlayerEntity: another player as the client sees it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_745 extends class_1657 {
    public class_745(class_638 world, GameProfile profile) { super(world, world.method_43126(), 0, profile); }
}
