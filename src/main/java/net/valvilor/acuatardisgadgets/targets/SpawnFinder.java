/*
 * Gives a single spawn target. If player_spawn is set (default false), a player is in the context
 * and their method_26280 position is non-null, that position is used in the player's method_26281
 * world, named with the player's text. Every other case falls back to the method_43126 position of
 * the server's method_30002 world, named by the spawn key.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public record SpawnFinder(boolean playerSpawn) implements TargetFinder {
    public static final MapCodec<SpawnFinder> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(Codec.BOOL.optionalFieldOf("player_spawn", false).forGetter(SpawnFinder::playerSpawn))
                    .apply(instance, SpawnFinder::new));

    public static final Supplier<String> SPAWN_TK = TargetFinderRegistry.getTK(CODEC, "spawn");
    public static final Supplier<String> SPAWN_PLAYER_TK = TargetFinderRegistry.getTK(CODEC, "spawn.player");

    private void findWorldSpawn(TargetContext ctx, Appender appender) {
        // The world key field_25179 is fixed here whatever world method_30002 returns, so the two
        // have to stay in step.
        appender.addTarget(NamedTARDISTarget.get(class_2561.method_43471(SPAWN_TK.get()), class_3218.field_25179,
                class_243.method_24955(ctx.server().method_30002().method_43126())));
    }
    @Override
    public void addTargets(TargetContext ctx, Appender appender) {
        // With no player in the context, the world spawn is used even when player_spawn is
        // requested.
        if (playerSpawn && ctx.player().isPresent()) {
            var player = ctx.player().get();
            if (player.method_26280() != null) {
                appender.addTarget(NamedTARDISTarget.get(class_2561.method_43469(SPAWN_PLAYER_TK.get(), player.method_5476()),
                        player.method_26281(), class_243.method_24955(player.method_26280())));
            } else {
                findWorldSpawn(ctx, appender);
            }
        } else {
            findWorldSpawn(ctx, appender);
        }
    }

    @Override
    public MapCodec<? extends TargetFinder> getCodec() {
        return CODEC;
    }
}
