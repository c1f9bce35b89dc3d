// Stand-in for Minecraft LootContextType (intermediary class_176): required and allowed parameters (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_176 {
    final Set<class_169<?>> required, allowed;

    public class_176(Set<class_169<?>> required, Set<class_169<?>> optional) {
        this.required = required;
        allowed = new HashSet<>(required);
        allowed.addAll(optional);
    }
}
