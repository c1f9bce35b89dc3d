// Stand-in for Minecraft PersistentState: saved data that writes itself to NBT when dirty.
package net.minecraft;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt);

    public void method_80() {
        dirty = true;
    }

    public boolean method_79() {
        return dirty;
    }

    void saved() {
        dirty = false;
    }
}
