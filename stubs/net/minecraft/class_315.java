// Stand-in for Minecraft GameOptions: only the inventory key binding.
package net.minecraft;

public class class_315 {
    public final class_304 field_1822 = new class_304(69); // inventoryKey (E)
}
