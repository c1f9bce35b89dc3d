package net.valvilor.acuatardisgadgets.config.extensions;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.config.container.ReloadCause;

/**
 * Hook for config objects that react once loading finishes.
 */
public interface LoadAware {
	/** Called after the config is loaded. */
	void afterLoad(Optional<ReloadCause> cause);
}
