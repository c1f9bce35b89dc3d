// Stand-in for Minecraft SlimeEntity: a slime of some size.
package net.minecraft;

public class class_1621 extends class_1309 {
    private int size = 1;

    public class_1621(class_1299<? extends class_1621> type, class_1937 world) {
        super(type, world);
    }

    public int method_7152() {
        return size;
    }

    /**
     * heal is ignored here; Minecraft then sets health to the new maximum.
     */
    public void method_7161(int size, boolean heal) {
        this.size = size;
        maxHealth = size * size;
    }
}
