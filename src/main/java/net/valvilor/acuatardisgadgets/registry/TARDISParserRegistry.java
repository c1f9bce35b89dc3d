package net.valvilor.acuatardisgadgets.registry;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.tardis.parser.TARDISParser;
import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.minecraft.class_5321;

/**
 * The compats register one parser each; the command builds one sub-branch per entry.
 */
public class TARDISParserRegistry {
	/**
	 * Created once, when the class loads. The key lives under the mod id.
	 */
	public static final RegistryHelper.RegistryContainer<TARDISParser<?, ?>> REGISTRY = RegistryHelper.createRegistry(class_5321.method_29180(AcuaTARDISGadgets.getID("tardis_parser")), false);

	/**
	 * Calling this is enough to load the class, which creates the registry.
	 */
	public static void init() {}
}
