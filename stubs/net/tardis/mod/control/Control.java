// Stand-in for the TARDIS Mod: Control, what a console control entity operates (its type).
package net.tardis.mod.control;

public class Control<T> {
    private final ControlType<T> type;

    public Control(ControlType<T> type) {
        this.type = type;
    }

    public ControlType<T> getType() {
        return type;
    }
}
