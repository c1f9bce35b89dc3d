/*
 * Defines the mod's JSON configuration as a record with a codec, and holds one shared instance of
 * it. CODEC maps the four record parts to the keys "features", "encode_players",
 * "dimension_name_fallback" and "tardis_mod". CONFIG ties that codec, a default-value supplier and
 * the file acuatardisgadgets.json in the platform config folder into a ConfigContainer. Callers
 * read the current value through get(), as AcuaFeatureFlags.getModifiedFlags does.
 */
package net.valvilor.acuatardisgadgets;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.architectury.platform.Platform;

import java.util.Map;
import java.util.Optional;

import net.valvilor.acuatardisgadgets.config.container.ConfigContainer;
import net.minecraft.class_3542;

import org.jetbrains.annotations.NotNull;

public record AcuaConfig(
        Map<String, AcuaFeatureFlags.FlagValueType> features,
        boolean encodeSpecificPlayers,
        DimensionNameFallbackMode dimensionNameFallbackMode,
        Optional<TardisMod> tardisModSpecific
) {
    /**
     * "features" and "encode_players" are required keys. A missing "dimension_name_fallback"
     * decodes as EXPECTED_NAME, and a missing "tardis_mod" decodes as Optional.empty(). The
     * features MapCodec is turned into a plain codec with codec() so that it can sit as a nested
     * object under its own key.
     */
    public static final MapCodec<AcuaConfig> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    AcuaFeatureFlags.CODEC.codec().fieldOf("features").forGetter(AcuaConfig::features),
                    Codec.BOOL.fieldOf("encode_players").forGetter(AcuaConfig::encodeSpecificPlayers),
                    DimensionNameFallbackMode.CODEC.optionalFieldOf("dimension_name_fallback", DimensionNameFallbackMode.EXPECTED_NAME)
                            .forGetter(AcuaConfig::dimensionNameFallbackMode),
                    TardisMod.CODEC.optionalFieldOf("tardis_mod").forGetter(AcuaConfig::tardisModSpecific)
            ).apply(instance, AcuaConfig::new)
    );

    /**
     * The default supplier sets every feature to TRUE, turns player encoding on, uses
     * EXPECTED_NAME and gives no TARDIS Mod settings. AcuaFeatureFlags.createInitial reads
     * ALL_FLAGS at the moment the supplier runs, so the defaults list only the flags that have
     * been initialized by then.
     */
    private static final ConfigContainer<AcuaConfig> CONFIG = ConfigContainer.Builder.create(
            CODEC, () -> new AcuaConfig(
                    AcuaFeatureFlags.createInitial(), true, DimensionNameFallbackMode.EXPECTED_NAME, Optional.empty()
            )
    ).build(Platform.getConfigFolder().resolve("acuatardisgadgets.json"));

    /**
     * Returns whatever value the container holds when the call is made. Callers should read it
     * again on each use and not keep their own copy.
     */
    public static AcuaConfig get() {
        return CONFIG.get();
    }

    /**
     * How a dimension without a translation is named: by its id, or by its path made readable with
     * the owning mod's name.
     */
    public enum DimensionNameFallbackMode implements class_3542 {
        ID("id"), EXPECTED_NAME("expected_name");

        /**
         * The codec works on the strings returned by method_15434, so the JSON value is either
         * "id" or "expected_name".
         */
        public static final Codec<DimensionNameFallbackMode> CODEC = class_3542.method_28140(DimensionNameFallbackMode::values);

        private final String name;

        DimensionNameFallbackMode(String name) {
            this.name = name;
        }

        @Override
        public @NotNull String method_15434() {
            return name;
        }
    }

    /**
     * Settings that only apply when the TARDIS Mod is installed.
     */
    public record TardisMod(Optional<LoyaltyPermissionTakeover> loyaltyPermissionTakeover) {
        /**
         * The single field is optional, so "tardis_mod": {} is valid and gives a TardisMod with an
         * empty loyaltyPermissionTakeover.
         */
        public static final Codec<TardisMod> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                LoyaltyPermissionTakeover.CODEC.optionalFieldOf("loyalty_permission_takeover").forGetter(TardisMod::loyaltyPermissionTakeover)
        ).apply(instance, TardisMod::new));

        /**
         * A player without an explicit permission gets it when their loyalty is at least the liked
         * limit and no other holder of it is above the disliked limit.
         */
        public record LoyaltyPermissionTakeover(int minLoyaltyForLikedPlayer, int maxLoyaltyForDislikedPlayer) {
            /**
             * Both limits are required integers. No range check is made, so any int decodes,
             * including a liked limit below the disliked limit.
             */
            public static final Codec<LoyaltyPermissionTakeover> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                    Codec.INT.fieldOf("min_loyalty_for_liked_player").forGetter(LoyaltyPermissionTakeover::minLoyaltyForLikedPlayer),
                    Codec.INT.fieldOf("max_loyalty_for_disliked_player").forGetter(LoyaltyPermissionTakeover::maxLoyaltyForDislikedPlayer)
            ).apply(instance, LoyaltyPermissionTakeover::new));
        }
    }
}
