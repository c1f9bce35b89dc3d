// Stand-in for Minecraft VehicleInventory: an inventory carried by an entity (position, world, removal).
package net.minecraft;

public interface class_7265 {
    class_243 method_19538();

    class_1937 method_37908();

    boolean method_31481();
}
