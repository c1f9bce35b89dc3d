/*
 * Creates the registry of MapCodecs for TARDISReference subtypes. No codecs are registered into it
 * here.
 */
package net.valvilor.acuatardisgadgets.registry;

import com.mojang.serialization.MapCodec;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.tardis.TARDISReference;
import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.minecraft.class_5321;

public class TARDISReferenceRegistry {
	public static final RegistryHelper.RegistryContainer<MapCodec<? extends TARDISReference>> REGISTRY = RegistryHelper.createRegistry(class_5321.method_29180(AcuaTARDISGadgets.getID("tardis_reference")), false);

	/**
	 * Left empty on purpose: the first call to this method triggers class initialization, and that
	 * initialization creates REGISTRY.
	 */
	public static void init() {}
}
