// Stand-in for Minecraft ScreenHandlerType and its Factory (intermediary class_3917) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;

    /**
     * requiredFeatures is ignored here; Minecraft keeps it to gate the type by enabled features.
     */
    public class_3917(class_3918<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
    }

    // create: the client side builds its handler from the type, the sync id and its own inventory
    public T create(int syncId, class_1661 playerInventory) { return factory.create(syncId, playerInventory); }

    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
