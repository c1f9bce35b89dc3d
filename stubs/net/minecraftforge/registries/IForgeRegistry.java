// Stand-in for Forge: IForgeRegistry (only what acuatardisgadgets calls).
package net.minecraftforge.registries;

import java.util.Collection;
import net.minecraft.class_2960;

public interface IForgeRegistry<V> {
    class_2960 getKey(V value);
    Collection<V> getValues();
}
