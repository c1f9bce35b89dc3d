package net.valvilor.acuatardisgadgets.config.extensions;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.config.container.ReloadCause;
import net.minecraft.server.MinecraftServer;

/**
 * Hook for configs that need the server after loading; cause may be absent.
 */
public interface ServerLoadAware {
	/** Called after the server config is loaded. */
	void afterLoad(MinecraftServer server, Optional<ReloadCause> cause);
}
