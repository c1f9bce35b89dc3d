// Stand-in for Minecraft: Random (only what acuatardisgadgets calls).
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() { return method_43049(new java.util.Random().nextLong()); } // create
    static class_5819 method_43049(long seed) { // create(seed)
        java.util.Random r = new java.util.Random(seed);
        // This lacks the check by which Minecraft's checked random crashes when threads use it at
        // the same time.
        return new class_5819() {
            public class_5819 method_38420() { return method_43049(r.nextLong()); }
            public int method_43048(int bound) { return r.nextInt(bound); }
            public boolean method_43056() { return r.nextBoolean(); }
        };
    }

    class_5819 method_38420(); // split
    int method_43048(int bound); // nextInt
    boolean method_43056(); // nextBoolean
}
