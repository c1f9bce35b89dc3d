package net.valvilor.acuatardisgadgets.config.container;

/**
 * Why a config was (re)loaded.
 */
public enum ReloadCause {
	/** A plain load or reload, with no more specific reason. */
	DEFAULT
}
