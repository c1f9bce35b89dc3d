/*
 * Boots the mod on Forge and bridges Forge's player interaction events to the mod's own callback
 * events. The constructor hands the mod event bus to Architectury, runs common init and, on the
 * client only, client pre-init plus a setup listener. It then subscribes three handlers to the
 * game bus. Each handler passes the Forge event's data to a callback invoker. Any result other
 * than class_1269.field_5811 cancels the Forge event and stores that result as its cancellation
 * result.
 */
package net.valvilor.acuatardisgadgets.forge;

import dev.architectury.platform.forge.EventBuses;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.callback.vanilla.PlayerBlockInteractEvent;
import net.valvilor.acuatardisgadgets.callback.vanilla.PlayerEntityInteractEvent;
import net.valvilor.acuatardisgadgets.client.AcuaTARDISGadgetsClient;
import net.minecraft.class_1269;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.Environment;

@Mod("acuatardisgadgets")
public class AcuaTARDISGadgetsForge {
    public AcuaTARDISGadgetsForge() {
        final IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Done before AcuaTARDISGadgets.init() so that Architectury code run during init can find
        // this mod's bus under the same id.
        EventBuses.registerModEventBus("acuatardisgadgets", modBus);

        AcuaTARDISGadgets.init();
        // Client classes are touched only on the client dist, so a dedicated server never loads
        // them.
        if (Environment.get().getDist() == Dist.CLIENT) {
            AcuaTARDISGadgetsClient.preInit();
            // Client init happens later, when FMLClientSetupEvent fires, so it always follows
            // preInit.
            modBus.addListener(AcuaTARDISGadgetsForge::onClientInit);
        }

        MinecraftForge.EVENT_BUS.addListener(AcuaTARDISGadgetsForge::onPlayerInteractEntity);
        MinecraftForge.EVENT_BUS.addListener(AcuaTARDISGadgetsForge::onPlayerInteractEntitySpecific);
        MinecraftForge.EVENT_BUS.addListener(AcuaTARDISGadgetsForge::onPlayerInteractBlock);
    }

    public static void onClientInit(FMLClientSetupEvent event) {
        AcuaTARDISGadgetsClient.init();
    }

    /**
     * The general entity interaction has no hit position, so null is passed where the specific
     * variant passes getLocalPos().
     */
    public static void onPlayerInteractEntity(PlayerInteractEvent.EntityInteract interact) {
        class_1269 result = PlayerEntityInteractEvent.EVENT.invoker().interactionResult(
                interact.getEntity(),
                interact.getLevel(),
                interact.getHand(),
                interact.getTarget(),
                null
        );
        // A result of class_1269.field_5811 leaves the Forge event untouched, so normal handling
        // goes on.
        if (result != class_1269.field_5811) {
            interact.setCanceled(true);
            interact.setCancellationResult(result);
        }
    }

    public static void onPlayerInteractEntitySpecific(PlayerInteractEvent.EntityInteractSpecific interact) {
        class_1269 result = PlayerEntityInteractEvent.EVENT.invoker().interactionResult(
                interact.getEntity(),
                interact.getLevel(),
                interact.getHand(),
                interact.getTarget(),
                interact.getLocalPos()
        );
        if (result != class_1269.field_5811) {
            interact.setCanceled(true);
            interact.setCancellationResult(result);
        }
    }

    /**
     * Block right-clicks go through the same result check, passing the hit vector instead of a
     * target entity.
     */
    public static void onPlayerInteractBlock(PlayerInteractEvent.RightClickBlock interact) {
        class_1269 result = PlayerBlockInteractEvent.EVENT.invoker().interactionResult(
                interact.getEntity(),
                interact.getLevel(),
                interact.getHand(),
                interact.getHitVec()
        );
        if (result != class_1269.field_5811) {
            interact.setCanceled(true);
            interact.setCancellationResult(result);
        }
    }
}
