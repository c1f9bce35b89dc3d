// Stand-in for Minecraft NbtList (elements of any NBT type).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();

    @Override public class_2520 get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public class_2520 set(int i, class_2520 e) { return list.set(i, e); }
    /**
     * No element-type check here; Minecraft's NbtList throws when an added element's type differs
     * from the list's.
     */
    @Override public void add(int i, class_2520 e) { list.add(i, e); }
    @Override public class_2520 remove(int i) { return list.remove(i); }

    @Override public byte method_10711() { return 9; }
    @Override public class_2520 method_10707() {
        class_2499 c = new class_2499();
        forEach(e -> c.add(e.method_10707()));
        return c;
    }
    @Override public void method_10713(DataOutput out) throws IOException {
        out.writeInt(size());
        for (class_2520 e : list) class_2520.write(out, e);
    }
}
