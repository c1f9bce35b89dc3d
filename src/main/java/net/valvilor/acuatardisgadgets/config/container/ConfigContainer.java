/*
 * Holds one settings value decoded from a JSON file through its codec. build() creates the
 * container and loads the file at once, reload() re-reads the file and falls back to the supplied
 * defaults, and save() encodes the current value back as pretty-printed JSON. After each reload,
 * the load hook on the value runs first and then the registered reload handlers, in the order they
 * were added.
 */
package net.valvilor.acuatardisgadgets.config.container;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.config.extensions.LoadAware;
import net.valvilor.acuatardisgadgets.config.extensions.ReloadAware;

/**
 * A settings object read from a JSON file through its codec. A missing file is written with the
 * defaults; a file that does not parse leaves the defaults in force and is not overwritten.
 */
public class ConfigContainer<T> implements ConfigContainerBase<T>, ConfigContainerWithSingleton<T> {
	private final MapCodec<T> codec;
	private final Supplier<T> defaults;
	private final Path path;
	private final List<Consumer<ReloadCause>> reloadHandlers = new ArrayList<>();
	private T value;

	private ConfigContainer(MapCodec<T> codec, Supplier<T> defaults, Path path) {
		this.codec = codec;
		this.defaults = defaults;
		this.path = path;
	}

	@Override
	public T get() {
		return value;
	}

	@Override
	public void reload(ReloadCause cause) {
		// The hook runs on the outgoing value. On the first load value is still null, so
		// instanceof is false and the hook is skipped.
		if (value instanceof ReloadAware aware)
			aware.beforeReload(cause);

		if (Files.exists(path)) {
			try (Reader reader = Files.newBufferedReader(path)) {
				// resultOrPartial logs the error and still yields a partial result when the codec
				// produced one, so the defaults replace the value only when nothing decoded.
				value = codec.codec().parse(JsonOps.INSTANCE, JsonParser.parseReader(reader))
						.resultOrPartial(err -> AcuaTARDISGadgets.LOGGER.error("Invalid config {}: {}", path, err))
						.orElseGet(defaults);
			}
			catch (IOException | RuntimeException err) {
				// Covers files that cannot be read as well as malformed JSON, which JsonParser
				// reports as a runtime exception.
				AcuaTARDISGadgets.LOGGER.error("Could not read config {}", path, err);
				value = defaults.get();
			}
		}
		else {
			value = defaults.get();
			// Writes the defaults just assigned, so the next reload finds a file.
			save();
		}

		if (value instanceof LoadAware aware)
			aware.afterLoad(Optional.of(cause));
		reloadHandlers.forEach(handler -> handler.accept(cause));
	}

	@Override
	public void save() {
		try {
			// Files.writeString does not create missing parent directories.
			Files.createDirectories(path.getParent());
			// getOrThrow throws when encoding fails, before anything is written; the catch below
			// logs it and the file stays as it was.
			Files.writeString(path, new GsonBuilder().setPrettyPrinting().create()
					.toJson(codec.codec().encodeStart(JsonOps.INSTANCE, value).getOrThrow(false, err -> {})));
		}
		catch (IOException | RuntimeException err) {
			AcuaTARDISGadgets.LOGGER.error("Could not save config {}", path, err);
		}
	}

	@Override
	public void addReloadHandler(Consumer<ReloadCause> handler) {
		reloadHandlers.add(handler);
	}

	public static class Builder<T> {
		private final MapCodec<T> codec;
		private final Supplier<T> defaults;

		private Builder(MapCodec<T> codec, Supplier<T> defaults) {
			this.codec = codec;
			this.defaults = defaults;
		}

		public static <T> Builder<T> create(MapCodec<T> codec, Supplier<T> defaults) {
			return new Builder<>(codec, defaults);
		}

		/** Builds the container and loads the file at once. */
		public ConfigContainer<T> build(Path path) {
			ConfigContainer<T> container = new ConfigContainer<>(codec, defaults, path);
			// Loads before returning, so no caller sees the container before its first read.
			container.reload();
			return container;
		}
	}
}
