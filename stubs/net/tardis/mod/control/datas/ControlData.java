// Stand-in for the TARDIS Mod: ControlData, the value a TARDIS keeps for one control type.
package net.tardis.mod.control.datas;

public class ControlData<T> {
    private T value;

    public ControlData(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
