// Stand-in for Fabric API: FakePlayer (a server player with no connection, one per world and profile).
package net.fabricmc.fabric.api.entity;

import com.google.common.collect.MapMaker;
import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Map;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class FakePlayer extends class_3222 {
    private static final Map<List<Object>, FakePlayer> PLAYERS = new MapMaker().weakValues().makeMap();

    public static FakePlayer get(class_3218 world, GameProfile profile) {
        return PLAYERS.computeIfAbsent(List.of(world, profile), k -> new FakePlayer(world, profile));
    }

    protected FakePlayer(class_3218 world, GameProfile profile) {
        super(world.method_8503(), world, profile);
    }
}
