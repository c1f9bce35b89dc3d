/*
 * Gives each call a new Forge FakePlayer bound to the given level and profile.
 */
package net.valvilor.acuatardisgadgets.util.forge;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;

public class FakePlayerHelperImpl {
    public static ServerPlayer getFakePlayer(ServerLevel level, GameProfile profile) {
        return new FakePlayer(level, profile);
    }
}
