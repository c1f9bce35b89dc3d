// Stand-in for Minecraft Chunk: a 16x16 column of a world, holding the structure starts and references that lie in it.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class class_2791 implements class_2810 {
    protected final class_1937 world;
    private final class_1923 pos;
    private final Map<class_3195, class_3449> starts = new ConcurrentHashMap<>();
    private final Map<class_3195, LongSet> references = new ConcurrentHashMap<>();

    protected class_2791(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_1923 method_12004() {
        return pos;
    }

    public Map<class_3195, class_3449> method_12016() {
        return starts;
    }

    public Map<class_3195, LongSet> method_12179() {
        return references;
    }

    @Override
    public class_3449 getStructureStart(class_3195 structure) {
        return starts.get(structure);
    }

    public void setStructureStart(class_3195 structure, class_3449 start) {
        starts.put(structure, start);
    }
}
