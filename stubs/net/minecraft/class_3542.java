// Stand-in for Minecraft: StringIdentifiable and its enum codec (only what acuatardisgadgets calls).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Arrays;
import java.util.function.Supplier;

public interface class_3542 {
    String method_15434(); // asString

    static <E extends Enum<E> & class_3542> Codec<E> method_28140(Supplier<E[]> values) { // createCodec: by asString name
        E[] all = values.get();
        // Matches names only; Minecraft's codec also reads ordinals in compressed formats.
        return Codec.STRING.comapFlatMap(s -> Arrays.stream(all).filter(e -> e.method_15434().equals(s)).findFirst().map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "Unknown element name: " + s)), class_3542::method_15434);
    }
}
