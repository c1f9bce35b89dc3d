package net.valvilor.acuatardisgadgets.config.extensions;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.config.container.ReloadCause;
import net.minecraft.server.MinecraftServer;

/**
 * Hook run before server config unloads; cause may be absent.
 */
public interface ServerUnloadAware {
	/** Called before the server config is unloaded. */
	void beforeUnload(MinecraftServer server, Optional<ReloadCause> cause);
}
