// Stand-in for Minecraft NamedScreenHandlerFactory (intermediary class_3908) (only what acuatardisgadgets calls).
package net.minecraft;

public interface class_3908 {
    class_2561 method_5476(); // getDisplayName

    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
