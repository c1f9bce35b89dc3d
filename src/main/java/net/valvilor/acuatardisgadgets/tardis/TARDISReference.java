package net.valvilor.acuatardisgadgets.tardis;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.registry.TARDISReferenceRegistry;
import net.minecraft.class_2561;
import net.minecraft.class_5699;
import net.minecraft.server.MinecraftServer;

/**
 * A reference to a TARDIS. Registered implementations may point to a single TARDIS or to something else,
 * such as multiple TARDISes.
 *
 *
 */
public interface TARDISReference {
	
	/**
	 * Each reference is encoded with the codec its getCodec returns, dispatched through the
	 * reference registry. That codec must be registered there.
	 */
	public static final Codec<TARDISReference> CODEC = class_5699.method_39240(() -> 
		TARDISReferenceRegistry.REGISTRY.registry().get().method_39673().dispatch(TARDISReference::getCodec, MapCodec::codec));
	
	/**
	 * Returns the TARDIS that corresponds to this reference
	 * @param server
	 * @return
	 */
	Optional<TARDIS> getTARDIS(MinecraftServer server);
	
	/**
	 * Text allowing players to identify a type of reference. Use the method {@link #getTextTemplate(String, class_2561)} to quicken the process
	 * @return
	 */
	class_2561 toText();
	
	/**
	 * The codec for this reference
	 */
	MapCodec<? extends TARDISReference> getCodec();
	
	/**
	 * Code to generate a separator for text. This is mainly used for differentiating between different references.
	 * @param modName
	 * @param text
	 * @return
	 */
	static class_2561 getTextTemplate(String modName, class_2561 text) {
		// Example: getTextTemplate("Foo", "bar") gives "[Foo] bar".
		return class_2561.method_43470("[" + modName + "] ").method_10852(text);
	}
	
	/**
	 * See {@link #getTextTemplate(String, class_2561)}
	 * @param modName
	 * @param text
	 * @return
	 */
	static class_2561 getTextTemplate(String modName, String text) {
		return getTextTemplate(modName, class_2561.method_43470(text));
	}
}
