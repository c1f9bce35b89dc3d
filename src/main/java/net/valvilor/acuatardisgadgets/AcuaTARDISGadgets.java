/*
 * Holds the mod id, its logger and a lazily fetched Architectury RegistrarManager, and runs the
 * mod's common setup. getID builds identifiers in the mod's namespace, and init calls each
 * module's setup in a fixed order.
 */
package net.valvilor.acuatardisgadgets;

import com.google.common.base.Suppliers;

import dev.architectury.registry.registries.RegistrarManager;

import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.compat.Compat;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.registry.TARDISParserRegistry;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.registry.TARDISReferenceRegistry;
import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.minecraft.class_2960;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AcuaTARDISGadgets {
    public static final String MODID = "acuatardisgadgets";
    public static final Logger LOGGER = LogManager.getLogger(MODID);
    /**
     * The memoized supplier calls RegistrarManager.get once, on first use. GadgetBlocks reaches it
     * from its static fields.
     */
    public static final Supplier<RegistrarManager> MANAGER = Suppliers.memoize(() -> RegistrarManager.get(MODID));

    /**
     * Some of these init methods have empty bodies, such as GadgetCriteria.init and
     * GadgetBlocks.Entity.init. Calling them loads their classes, which runs the static
     * registrations.
     */
    public static void init() {
        AcuaEvents.init();
        GadgetCriteria.init();
        GadgetBlocks.init();
        GadgetItems.init();
        GadgetScreenHandlers.init();

        TargetFinderRegistry.init();
        TARDISReferenceRegistry.init();
        TARDISPermissionRegistry.init();
        TARDISParserRegistry.init();

        AcuaGadgetsNetwork.init();

        Compat.init();
    }

    /**
     * For example, getID("block_encoder") yields acuatardisgadgets:block_encoder.
     */
    public static class_2960 getID(String id) {
        return new class_2960(MODID, id);
    }
}
