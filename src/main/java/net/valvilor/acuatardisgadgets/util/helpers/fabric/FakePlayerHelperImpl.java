/*
 * Returns a fake player for the given level and game profile by delegating to Fabric's
 * FakePlayer.get.
 */
package net.valvilor.acuatardisgadgets.util.helpers.fabric;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class FakePlayerHelperImpl {
  public static class_3222 getFakePlayer(class_3218 level, GameProfile profile) {
    return FakePlayer.get(level, profile);
  }
}
