/*
 * Locates one player by UUID as a target. An online player found through method_14602 is reported
 * with their display text, world key and position. Otherwise, when includeOffline is set, saved
 * data from DisconnectedPlayerHelper supplies the dimension and position, and the name comes from
 * the profile cache or falls back to missingno. Any other case adds the
 * argument.entity.notfound.player error.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.DisconnectedPlayerHelper;
import net.valvilor.acuatardisgadgets.util.helpers.EntityHelper;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_4844;

import org.jetbrains.annotations.Nullable;

public record PlayerFinder(UUID uuid, boolean includeOffline) implements TargetFinder {
    public static final MapCodec<PlayerFinder> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    class_4844.field_40825.fieldOf("uuid").forGetter(PlayerFinder::uuid),
                    Codec.BOOL.fieldOf("include_offline").forGetter(PlayerFinder::includeOffline)
            ).apply(instance, PlayerFinder::new));


    @Override
    public void addTargets(TargetContext ctx, Appender appender) {
        var server = ctx.server();
        // The online lookup comes first, so saved data is consulted only for players this lookup
        // does not return.
        var player = server.method_3760().method_14602(uuid);
        if (player != null) {
            appender.addTarget(NamedTARDISTarget.get(player.method_5476(),
                    player.method_37908().method_27983(),
                    player.method_19538()));
        } else {
            if (includeOffline) {
                var data = DisconnectedPlayerHelper.getPlayerData(server, uuid);
                if (data.isPresent()) {
                    appender.addTarget(NamedTARDISTarget.get(class_2561.method_43470(server.method_3793()
                                    .method_14512(uuid)
                                    .map(GameProfile::getName)
                                    .orElse("missingno")),
                            DisconnectedPlayerHelper.getPlayerDim(data.get()),
                            DisconnectedPlayerHelper.getPos(data.get())));
                    // Returning skips the not-found error below. That error is reached both when
                    // includeOffline is false and when no saved data exists.
                    return;
                }
            }
            appender.addError(class_2561.method_43471("argument.entity.notfound.player"));
        }
    }

    @Override
    public void appendHoverText(class_1799 stack, @Nullable class_1657 player,
                                List<class_2561> tooltipComponents, class_1836 isAdvanced) {
        TargetFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
        // The player may be null here, so the name line is added only when a player exists, since
        // its world is passed to resolve the name from the UUID.
        if (player != null) {
            tooltipComponents.add(EntityHelper.getPlayerNameFromUUID(player.method_37908(), uuid));
        }
    }

    @Override
    public MapCodec<? extends TargetFinder> getCodec() {
        return CODEC;
    }
}
