package net.valvilor.acuatardisgadgets.config.container;

import java.util.function.Consumer;

public interface ConfigContainerBase<T> {
	/** Re-reads settings from the configuration. */
	default void reload() {
		// The no-argument reload always reports ReloadCause.DEFAULT as its cause.
		this.reload(ReloadCause.DEFAULT);
	}

	/** Re-reads settings from the configuration. */
	void reload(ReloadCause cause);

	/** Saves settings to the configuration. */
	void save();

	/** Add a reload handler. */
	void addReloadHandler(Consumer<ReloadCause> handler);
}
