package net.valvilor.acuatardisgadgets.config.container;

/**
 * Holder for a single shared settings object of type T.
 */
public interface ConfigContainerWithSingleton<T> {
	/** Gets the static settings object. */
	T get();
}
