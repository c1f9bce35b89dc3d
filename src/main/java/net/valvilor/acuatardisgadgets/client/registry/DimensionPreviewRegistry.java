/*
 * Builds a registry of map codecs, one per dimension preview type, so a preview can be stored with
 * a type id that selects the codec to use. init queues the three built-in codecs on a deferred
 * register under the mod namespace. Only after that does it pass the register to the container's
 * finishRegistrations.
 */
package net.valvilor.acuatardisgadgets.client.registry;

import com.mojang.serialization.MapCodec;

import dev.architectury.registry.registries.DeferredRegister;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.client.gui.dimension_preview.DimensionPreview;
import net.valvilor.acuatardisgadgets.client.gui.dimension_preview.EnderPortalPreview;
import net.valvilor.acuatardisgadgets.client.gui.dimension_preview.PanoramaPreview;
import net.valvilor.acuatardisgadgets.client.gui.dimension_preview.SimpleTexturePreview;
import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.minecraft.class_5321;

public class DimensionPreviewRegistry {
    public static final RegistryHelper.RegistryContainer<MapCodec<? extends DimensionPreview>> REGISTRY =
            RegistryHelper.createRegistry(class_5321.method_29180(AcuaTARDISGadgets.getID("dimension_preview_type")), false);
    private static final DeferredRegister<MapCodec<? extends DimensionPreview>> REGISTRATOR =
            DeferredRegister.create("acuatardisgadgets", REGISTRY.key());

    public static void init (){
        register("simple_texture", SimpleTexturePreview.CODEC);
        register("panorama", PanoramaPreview.CODEC);
        register("ender_portal", EnderPortalPreview.CODEC);

        // This runs after the three register calls, so every built-in entry is queued on the
        // register passed here.
        REGISTRY.finishRegistrations(REGISTRATOR);
    }

    private static void register(String id, MapCodec<? extends DimensionPreview> codec) {
        // The supplier always returns the same codec instance it was given. The string id goes
        // through getID, the same helper that names the registry key.
        REGISTRATOR.register(AcuaTARDISGadgets.getID(id), () -> codec);
    }
}
