// Stand-in for Minecraft NbtOps: DynamicOps over NBT tags.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509(); // INSTANCE

    protected class_2509() {}

    @Override public class_2520 empty() { return class_2491.INSTANCE; }
    /**
     * Keeps the boxed type, so an Integer gives an int tag; Minecraft's NbtOps turns every number
     * into a double tag.
     */
    @Override public class_2520 createNumeric(Number n) { return new class_2514(n); }
    @Override public class_2520 createBoolean(boolean b) { return new class_2514((byte) (b ? 1 : 0)); }
    @Override public class_2520 createString(String s) { return class_2519.method_23256(s); }
    @Override public class_2520 createList(Stream<class_2520> s) {
        class_2499 l = new class_2499();
        s.forEach(l::add);
        return l;
    }
    @Override public class_2520 createIntList(IntStream s) { return new class_2495(s.toArray()); }

    @Override public DataResult<Number> getNumberValue(class_2520 t) {
        return t instanceof class_2514 n ? DataResult.success(n.method_10702()) : DataResult.error(() -> "Not a number: " + t);
    }
    @Override public DataResult<String> getStringValue(class_2520 t) {
        return t instanceof class_2519 s ? DataResult.success(s.method_10714()) : DataResult.error(() -> "Not a string: " + t);
    }
    @Override public DataResult<Stream<class_2520>> getStream(class_2520 t) {
        if (t instanceof class_2499 l) return DataResult.success(l.stream());
        if (t instanceof class_2495 a) return DataResult.success(Arrays.stream(a.method_10588()).mapToObj(this::createNumeric));
        return DataResult.error(() -> "Not a list: " + t);
    }
    @Override public DataResult<IntStream> getIntStream(class_2520 t) {
        return t instanceof class_2495 a ? DataResult.success(Arrays.stream(a.method_10588())) : DynamicOps.super.getIntStream(t);
    }
    @Override public DataResult<Map<String, class_2520>> getMap(class_2520 t) {
        if (!(t instanceof class_2487 c)) return DataResult.error(() -> "Not a map: " + t);
        Map<String, class_2520> m = new LinkedHashMap<>();
        c.method_10541().forEach(k -> m.put(k, c.method_10580(k)));
        return DataResult.success(m);
    }
    @Override public DataResult<class_2520> mergeToMap(class_2520 map, Map<String, class_2520> entries) {
        if (!(map instanceof class_2487) && map != class_2491.INSTANCE) return DataResult.error(() -> "mergeToMap called with not a map: " + map, map);
        class_2487 c = map instanceof class_2487 m ? m.method_10553() : new class_2487();
        entries.forEach(c::method_10566);
        return DataResult.success(c);
    }

    @Override public <U> U convertTo(DynamicOps<U> out, class_2520 t) {
        if (t instanceof class_2487) return convertMap(out, t);
        if (t instanceof class_2499) return convertList(out, t);
        if (t instanceof class_2495 a) return out.createIntList(Arrays.stream(a.method_10588()));
        if (t instanceof class_2519 s) return out.createString(s.method_10714());
        return t instanceof class_2514 n ? out.createNumeric(n.method_10702()) : out.empty();
    }

    @Override public String toString() { return "NBT"; }
}
