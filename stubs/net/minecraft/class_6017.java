// Stand-in for Minecraft: IntProvider (only what acuatardisgadgets calls); data may give a plain int,
// {"type": "minecraft:constant", "value": n} or {"type": "minecraft:weighted_list", "distribution": [{"data", "weight"}]}.
package net.minecraft;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;

public abstract class class_6017 {
    private static final class_2960 CONSTANT = new class_2960("constant"), WEIGHTED = new class_2960("weighted_list");
    /**
     * Only the constant and weighted_list types decode here, and any other type fails as unknown;
     * Minecraft also accepts uniform, biased_to_bottom, clamped and clamped_normal providers.
     */
    private static final Codec<class_6017> CODEC = Codec.either(Codec.INT, class_2960.field_25139
            .comapFlatMap(id -> id.equals(CONSTANT) || id.equals(WEIGHTED) ? DataResult.success(id) : DataResult.error(() -> "Unknown int provider type " + id), id -> id)
            .<class_6017>dispatch(p -> p instanceof class_6016 ? CONSTANT : WEIGHTED, id -> id.equals(CONSTANT)
                    ? RecordCodecBuilder.<class_6016>create(i -> i.group(Codec.INT.fieldOf("value").forGetter(c -> c.value)).apply(i, class_6016::method_34998))
                    : RecordCodecBuilder.<Weighted>create(i -> i.group(Entry.CODEC.listOf().fieldOf("distribution").forGetter(w -> w.entries)).apply(i, Weighted::new))))
            .xmap(e -> e.map(class_6016::method_34998, p -> p), p -> p instanceof class_6016 c ? Either.left(c.value) : Either.right(p));
    public static final Codec<class_6017> field_33450 = CODEC.comapFlatMap(p -> p.method_35009() >= 0 ? DataResult.success(p) // NON_NEGATIVE_CODEC
            : DataResult.error(() -> "Value provider too low: " + p.method_35009()), p -> p);

    public abstract int method_35008(class_5819 random); // get
    public abstract int method_35009(); // getMin

    private record Entry(class_6017 data, int weight) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(class_5699.method_39240(() -> class_6017.CODEC).fieldOf("data").forGetter(Entry::data),
                Codec.INT.fieldOf("weight").forGetter(Entry::weight)).apply(i, Entry::new));
    }

    private static final class Weighted extends class_6017 { // weighted_list: picks an entry by weight, then asks it
        final List<Entry> entries;
        Weighted(List<Entry> entries) { this.entries = entries; }
        @Override public int method_35008(class_5819 random) {
            int r = random.method_43048(entries.stream().mapToInt(Entry::weight).sum());
            for (Entry e : entries) if ((r -= e.weight) < 0) return e.data.method_35008(random);
            throw new IllegalStateException("Empty weighted list");
        }
        @Override public int method_35009() { return entries.stream().mapToInt(e -> e.data.method_35009()).min().orElse(0); }
    }
}
