// Stand-in for Minecraft NbtCompound: named NBT tags (only the members the mod and the stand-ins call).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    /**
     * A LinkedHashMap keeps keys in insertion order, while Minecraft's NbtCompound uses a HashMap
     * with no fixed key order.
     */
    private final Map<String, class_2520> map = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 value) { return map.put(key, value); } // put
    public void method_10569(String key, int value) { map.put(key, new class_2514(value)); } // putInt
    public void method_10582(String key, String value) { map.put(key, class_2519.method_23256(value)); } // putString
    public void method_10544(String key, long value) { map.put(key, new class_2514(value)); } // putLong
    public void method_10549(String key, double value) { map.put(key, new class_2514(value)); } // putDouble
    public void method_10556(String key, boolean value) { map.put(key, new class_2514((byte) (value ? 1 : 0))); } // putBoolean
    public class_2520 method_10580(String key) { return map.get(key); } // get
    public boolean method_10545(String key) { return map.containsKey(key); } // contains
    public boolean method_10573(String key, int type) { // contains with type, 99 = any number
        class_2520 e = map.get(key);
        return e != null && (e.method_10711() == type || type == 99 && e instanceof class_2514);
    }
    public Set<String> method_10541() { return map.keySet(); } // getKeys
    public void method_10551(String key) { map.remove(key); } // remove
    public int method_10550(String key) { return map.get(key) instanceof class_2514 n ? n.method_10702().intValue() : 0; } // getInt
    public long method_10537(String key) { return map.get(key) instanceof class_2514 n ? n.method_10702().longValue() : 0; } // getLong
    public double method_10574(String key) { return map.get(key) instanceof class_2514 n ? n.method_10702().doubleValue() : 0; } // getDouble
    /**
     * Tests the whole int, so an int tag of 256 reads as true here; Minecraft's NbtCompound tests
     * only the low byte through getByte, which gives false.
     */
    public boolean method_10577(String key) { return method_10550(key) != 0; } // getBoolean
    /**
     * The type argument is ignored here; Minecraft's NbtCompound returns an empty list when a
     * non-empty list holds elements of another type.
     */
    public class_2499 method_10554(String key, int type) { return map.get(key) instanceof class_2499 l ? l : new class_2499(); } // getList (elements of any type)
    public String method_10558(String key) { return map.get(key) instanceof class_2519 s ? s.method_10714() : ""; } // getString
    public class_2487 method_10562(String key) { return map.get(key) instanceof class_2487 c ? c : new class_2487(); } // getCompound

    @Override public byte method_10711() { return 10; }
    public class_2487 method_10553() { // copy
        class_2487 c = new class_2487();
        map.forEach((k, v) -> c.map.put(k, v.method_10707()));
        return c;
    }
    @Override public class_2520 method_10707() { return method_10553(); }
    @Override public void method_10713(DataOutput out) throws IOException {
        out.writeInt(map.size());
        for (Map.Entry<String, class_2520> e : map.entrySet()) {
            out.writeUTF(e.getKey());
            class_2520.write(out, e.getValue());
        }
    }
    @Override public boolean equals(Object o) { return o instanceof class_2487 c && map.equals(c.map); }
    @Override public int hashCode() { return map.hashCode(); }
    @Override public String toString() { return map.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}")); }
}
