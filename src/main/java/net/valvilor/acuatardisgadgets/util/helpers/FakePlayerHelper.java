/*
 * Returns a class_3222 for the given class_3218 and GameProfile; @ExpectPlatform lets Architectury
 * substitute the platform's FakePlayerHelperImpl, and the shown body forwards to it.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import com.mojang.authlib.GameProfile;

import dev.architectury.injectables.annotations.ExpectPlatform;

import net.valvilor.acuatardisgadgets.util.helpers.fabric.FakePlayerHelperImpl;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class FakePlayerHelper {
    @ExpectPlatform
    public static class_3222 getFakePlayer(class_3218 level, GameProfile profile) {
        return FakePlayerHelperImpl.getFakePlayer(level, profile);
    }
}
