package net.valvilor.acuatardisgadgets.registry;

import com.mojang.serialization.MapCodec;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.tardis.TARDISReference;
import net.valvilor.acuatardisgadgets.util.RegistryHelper;
import net.minecraft.resources.ResourceKey;

/**
 * The registry holds codecs rather than references, so each entry describes how one kind of
 * reference is serialized.
 */
public class TARDISReferenceRegistry {
	public static final RegistryHelper.RegistryContainer<MapCodec<? extends TARDISReference>> REGISTRY = RegistryHelper.createRegistry(ResourceKey.m_135788_(AcuaTARDISGadgets.getID("tardis_reference")), false);

	/**
	 * Calling this is enough to load the class, which creates the registry.
	 */
	public static void init() {}
}
