package net.valvilor.acuatardisgadgets;

import net.valvilor.acuatardisgadgets.criteria.InteractControlTrigger;
import net.minecraft.advancements.CriteriaTriggers;

public class GadgetCriteria {
    /**
     * Registered when this class loads; init() exists only to trigger that load.
     */
    public static final InteractControlTrigger INTERACT_CONTROL = CriteriaTriggers.m_10595_(
            new InteractControlTrigger()
    );

    public static void init() {}
}
