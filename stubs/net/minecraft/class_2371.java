// Stand-in for Minecraft: DefaultedList (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> list;
    private final E initial;

    protected class_2371(List<E> list, E initial) { this.list = list; this.initial = initial; }

    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>(), null); } // of
    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int size, E fill) { Object[] a = new Object[size]; Arrays.fill(a, fill); return new class_2371<>(Arrays.asList((E[]) a), fill); } // ofSize

    @Override public E get(int i) { return list.get(i); }
    /**
     * Null is accepted here, unlike the game's DefaultedList, whose set and add reject a null
     * element.
     */
    @Override public E set(int i, E e) { return list.set(i, e); }
    @Override public void add(int i, E e) { list.add(i, e); }
    @Override public E remove(int i) { return list.remove(i); }
    @Override public int size() { return list.size(); }
    @Override public void clear() { if (initial == null) list.clear(); else for (int i = 0; i < size(); i++) set(i, initial); }
}
