/*
 * Static client-side helpers for resolving player names from UUIDs, getting the local player and
 * closing block-bound screens.
 */
package net.valvilor.acuatardisgadgets.client;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.client.gui.PositionedScreen;
import net.valvilor.acuatardisgadgets.mixin.common.SkullBlockEntityAccessor;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class ClientHelper {
	/**
	 * The profile cache is read through a mixin accessor and may be null. ofNullable turns that
	 * case into an empty Optional instead of throwing.
	 */
	public static Optional<GameProfile> getProfileFromUUID(UUID uuid) {
		return Optional.ofNullable(SkullBlockEntityAccessor.getProfileCache())
			.flatMap(cache -> cache.method_14512(uuid));
	}
	
	@SuppressWarnings("null")
	public static class_2561 getPlayerNameFromUUID(UUID uuid) {
		// Tries each name source in order: the player list entry's display name, then the name on
		// that entry's profile, then the profile cache, and finally the UUID string. The
		// connection is null when the client is not connected, which skips the player list.
		var connection = class_310.method_1551().method_1562();
		
		if (connection != null) {
			var playerListEntry = connection.method_2871(uuid);
			if (playerListEntry != null) {
				var name = playerListEntry.method_2971();
				
				if (name != null) {
					return name;
				}
				
				return class_2561.method_43470(playerListEntry.method_2966().getName());
			}
		}
		
		return class_2561.method_43470(getProfileFromUUID(uuid)
				.map(GameProfile::getName)
				.orElseGet(uuid::toString));
	}
	
	public static class_1657 getClientPlayer() {
		return class_310.method_1551().field_1724;
	}
	
	/** Closes the open screen if it belongs to the block at the given position. */
	public static void closePositionedScreen(class_2338 pos) {
		var screen = class_310.method_1551().field_1755;
		// Only a PositionedScreen whose block position equals pos is closed, so screens for other
		// blocks and screens of other types stay open.
		if (screen instanceof PositionedScreen p && pos.equals(p.blockPosition())) {
			screen.method_25419();
		}
	}
}
