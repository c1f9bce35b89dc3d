// Stand-in for Minecraft StructureAccessor: a world's structure starts as seen from structure searches.
package net.minecraft;

public class class_5138 {
    private final class_1937 world;

    class_5138(class_1937 world) {
        this.world = world;
    }

    // A start is present, absent, or (when referenced starts are to be skipped) needs its chunk read to tell.
    public class_6833 method_39783(class_1923 pos, class_3195 structure, boolean skipReferenced) {
        class_3449 start = world.method_8497(pos.field_9181, pos.field_9180).getStructureStart(structure);
        if (start == null || !start.method_16657()) return class_6833.field_36240;
        return skipReferenced ? class_6833.field_36241 : class_6833.field_36239;
    }

    public class_3449 method_26975(class_4076 section, class_3195 structure, class_2810 holder) {
        return holder.getStructureStart(structure);
    }
}
