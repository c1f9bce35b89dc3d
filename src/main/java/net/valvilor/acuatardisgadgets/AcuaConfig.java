package net.valvilor.acuatardisgadgets;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.architectury.platform.Platform;

import java.util.Map;

import net.valvilor.acuatardisgadgets.config.container.ConfigContainer;

/**
 * Loaded config for the mod. Feature keys are the path part of each flag id, and values may be
 * true, false or "flag".
 */
public record AcuaConfig(
        Map<String, AcuaFeatureFlags.FlagValueType> features,
        boolean encodeSpecificPlayers
) {
    public static final MapCodec<AcuaConfig> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    AcuaFeatureFlags.CODEC.forGetter(AcuaConfig::features),
                    Codec.BOOL.fieldOf("encode_players").forGetter(AcuaConfig::encodeSpecificPlayers)
            ).apply(instance, AcuaConfig::new)
    );

    /**
     * Built once when the class loads, and falls back to every known flag set to TRUE with player
     * encoding on. Flags initialized after this point are missing from that default.
     */
    private static final ConfigContainer<AcuaConfig> CONFIG = ConfigContainer.Builder.create(
            CODEC, () -> new AcuaConfig(
                    AcuaFeatureFlags.createInitial(), true
            )
    ).build(Platform.getConfigFolder().resolve("acuatardisgadgets.json"));

    /**
     * Returns the config held by the container; callers should not cache it across reloads.
     */
    public static AcuaConfig get() {
        return CONFIG.get();
    }
}
