package net.valvilor.acuatardisgadgets.config.extensions;

/**
 * Tracks whether a config has unsaved changes pending.
 */
public interface Modifiable {
	/** Sets whether the config was modified and should be saved. */
	void setModified(boolean modified);

	/** Returns whether the config was modified and should be saved. */
	boolean isModified();
}
