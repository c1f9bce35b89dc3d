/*
 * Reads player references from the held item's tag at a configured NBT path and turns each one
 * into a target. addTargets evaluates the path with method_9366 and passes every returned tag to
 * addFromTag. addFromTag resolves the tag to a UUID, then prefers an online player, falls back to
 * saved data when includeOffline is set, or adds an error. A missing item tag or a path that
 * matches nothing gives no_data, and a path failure gives its exception message.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.mojang.util.UUIDTypeAdapter;

import java.util.UUID;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.DisconnectedPlayerHelper;
import net.minecraft.class_2203;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2512;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_4844;
import net.minecraft.class_6903;
import net.minecraft.server.MinecraftServer;

public record PlayerFromItemFinder(class_2203.class_2209 nbtPath, boolean includeOffline) implements TargetFinder {
    public static final MapCodec<PlayerFromItemFinder> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    AcuaCodecs.NBT_PATH_CODEC.fieldOf("nbt_path").forGetter(PlayerFromItemFinder::nbtPath),
                    Codec.BOOL.fieldOf("include_offline").forGetter(PlayerFromItemFinder::includeOffline)
            ).apply(instance, PlayerFromItemFinder::new));

    public static final Supplier<String> NO_DATA_TK = TargetFinderRegistry.getTK(CODEC, "no_data");
    public static final Supplier<String> NOT_VALID_UUID_TK = TargetFinderRegistry.getTK(CODEC, "not_valid_uuid");

    private void addFromTag(class_2520 tag, MinecraftServer server, Appender appender) {
        // Several tag shapes are tried in order, and each later step runs only while uuid is still
        // null.
        UUID uuid = null;
        if (tag instanceof class_2519 string) {
            try {
                // A string tag is first parsed as a UUID. If parsing throws, the string is treated
                // as a name and looked up with method_14515, which leaves null when no profile
                // matches.
                uuid = UUIDTypeAdapter.fromString(string.method_10714());
            } catch (IllegalArgumentException ignored) {
                uuid = server.method_3793().method_14515(string.method_10714()).map(GameProfile::getId).orElse(null);
            }
        } else if (tag instanceof class_2487 compound) {
            // A compound holding both UUIDMost and UUIDLeast as long tags (type 4) becomes a UUID
            // with Most as the high bits. Otherwise the compound is read by method_10683, and its
            // id is used, or its name is looked up when the id is null.
            if (compound.method_10573("UUIDLeast", 4) && compound.method_10573("UUIDMost", 4)) {
                uuid = new UUID(compound.method_10537("UUIDMost"), compound.method_10537("UUIDLeast"));
            } else {
                var gameProfile = class_2512.method_10683(compound);
                if (gameProfile != null) {
                    uuid = gameProfile.getId();
                    if (uuid == null && gameProfile.getName() != null) {
                        uuid = server.method_3793().method_14515(gameProfile.getName()).map(GameProfile::getId).orElse(null);
                    }
                }
            }
        }
        // Anything still unresolved, including tags of other types, is decoded with field_40825
        // through registry-aware NBT ops. Decode errors go to the appender, while any partial
        // result is still accepted.
        if (uuid == null) {
            var ops = class_6903.method_46632(class_2509.field_11560, server.method_30611());
            uuid = class_4844.field_40825.parse(ops, tag)
                    .resultOrPartial(err -> appender.addError(class_2561.method_43470(err)))
                    .orElse(null);
        }

        if (uuid != null) {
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
                        return;
                    }
                }
                appender.addError(class_2561.method_43471("argument.entity.notfound.player"));
            }
        } else {
            // Reached only when every step above failed; the error text embeds the offending tag.
            appender.addError(class_2561.method_43469(NOT_VALID_UUID_TK.get(), tag));
        }
    }

    @Override
    public void addTargets(TargetContext ctx, Appender appender) {
        var itemTag = ctx.item().method_7969();
        if (itemTag == null) {
            appender.addError(class_2561.method_43471(NO_DATA_TK.get()));
            return;
        }
        try {
            // A path matching several tags yields one target or error per tag, and errors for one
            // tag do not stop the others.
            var tags = this.nbtPath.method_9366(itemTag);
            tags.forEach(tag -> addFromTag(tag, ctx.server(), appender));
            if (tags.isEmpty()) {
                appender.addError(class_2561.method_43471(NO_DATA_TK.get()));
            }
        } catch (CommandSyntaxException e) {
            appender.addError(class_2561.method_43470(e.getMessage()));
        }
    }

    @Override
    public MapCodec<? extends TargetFinder> getCodec() {
        return CODEC;
    }
}
