package net.valvilor.acuatardisgadgets.config.extensions;

import net.valvilor.acuatardisgadgets.config.container.ReloadCause;

/**
 * Hook run before a config reload begins.
 */
public interface ReloadAware {
	/** Called before the config is reloaded. */
	void beforeReload(ReloadCause cause);
}
