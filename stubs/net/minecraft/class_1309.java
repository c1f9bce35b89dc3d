// Stand-in for Minecraft LivingEntity: equipment by slot, hands, status effects, health and body/head rotation.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    public float field_6220, field_6241, field_6259, field_6283;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final class_5819 random = class_5819.method_43047();
    protected float maxHealth = 20;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    /**
     * Fixed at 20 unless a subclass sets the field; Minecraft reads the max-health attribute
     * instead.
     */
    public float method_6063() {
        return maxHealth;
    }

    public boolean method_6109() {
        return false;
    }

    public class_5819 method_6051() {
        return random;
    }

    @Override
    public void method_5773() {
        field_6220 = field_6283;
        field_6259 = field_6241;
        super.method_5773();
    }
}
