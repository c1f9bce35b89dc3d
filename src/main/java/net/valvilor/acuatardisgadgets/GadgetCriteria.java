/*
 * Registers the interact-control trigger once, through class_174.method_767, when the class loads;
 * init exists only to force that load.
 */
package net.valvilor.acuatardisgadgets;

import net.valvilor.acuatardisgadgets.criteria.InteractControlTrigger;
import net.minecraft.class_174;

public class GadgetCriteria {
    public static final InteractControlTrigger INTERACT_CONTROL = class_174.method_767(
            new InteractControlTrigger()
    );

    public static void init() {}
}
