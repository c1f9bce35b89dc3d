// Stand-in for Minecraft StructureStart: where a structure starts, how many chunks reference it, and how many pieces it has.
package net.minecraft;

public class class_3449 {
    private final class_1923 pos;
    private final int references;
    private final int pieces;

    /**
     * The structure argument is dropped here; the real start keeps it.
     */
    public class_3449(class_3195 structure, class_1923 pos, int references, int pieces) {
        this.pos = pos;
        this.references = references;
        this.pieces = pieces;
    }

    public class_1923 method_34000() {
        return pos;
    }

    public boolean method_16657() {
        return pieces > 0;
    }

    public boolean method_14979() {
        return references <= 0;
    }
}
