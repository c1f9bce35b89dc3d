/*
 * Adapts a MapCodec to the timer callback serializer base class, so that callbacks are written
 * into and read from a tag through the codec.
 */
package net.valvilor.acuatardisgadgets.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.minecraft.class_234;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2960;

import org.jetbrains.annotations.NotNull;

public class TimerCallbackCodecSerializer<T, C extends class_234<T>> extends class_234.class_235<T, C> {
	private final Codec<C> codec;

	public TimerCallbackCodecSerializer(class_2960 id, Class<?> cls, MapCodec<C> codec) {
		super(id, cls);
		this.codec = codec.codec();
	}

	@Override
	public void method_975(class_2487 tag, C callback) {
		// Encodes with the given tag as prefix and throws on error without accepting a partial
		// result, discarding the error message.
		class_2487 newTag = (class_2487) codec.encode(callback, class_2509.field_11560, tag).getOrThrow(false, err -> {});
		// copy the encoded entries into the given tag
		for (String key : newTag.method_10541()) {
			tag.method_10566(key, newTag.method_10580(key));
		}
	}

	@Override
	@NotNull
	public C method_976(class_2487 tag) {
		// Parsing accepts a partial result and passes error messages to the mod logger.
		return codec.parse(class_2509.field_11560, tag).getOrThrow(true, AcuaTARDISGadgets.LOGGER::error);
	}
}
