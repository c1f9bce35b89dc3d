// Stand-in for Minecraft PointOfInterestStorage: a world's points of interest by position.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Keeps points of interest in one flat map from position to entry, with no per-section storage.
 */
public class class_4153 {
    private final Map<class_2338, class_4156> pois = new ConcurrentHashMap<>();

    public void method_19115(class_2338 pos, class_6880<class_4158> type) {
        pois.put(pos, new class_4156(pos, type));
    }

    public void method_19112(class_2338 pos) {
        pois.remove(pos);
    }

    public Optional<class_6880<class_4158>> method_19132(class_2338 pos) {
        return Optional.ofNullable(pois.get(pos)).map(class_4156::method_19142);
    }

    /**
     * The status argument is ignored; the stub enum's only value matches any point anyway.
     */
    public Stream<class_4156> method_19123(Predicate<class_6880<class_4158>> type, class_1923 chunk, class_4155 status) {
        return pois.values().stream().filter(p -> p.method_19141().method_10263() >> 4 == chunk.field_9181 && p.method_19141().method_10260() >> 4 == chunk.field_9180
                && type.test(p.method_19142()));
    }

    public enum class_4155 { field_18489 } // ANY
}
