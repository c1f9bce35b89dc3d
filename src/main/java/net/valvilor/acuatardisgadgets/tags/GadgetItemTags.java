/*
 * Declares four item keys, each built by bind from a name in the mod's own namespace via
 * AcuaTARDISGadgets.getID, for other code to test items against.
 */
package net.valvilor.acuatardisgadgets.tags;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.minecraft.class_1792;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public class GadgetItemTags {

	public static final class_6862<class_1792> TARDIS_KEYS = bind("tardis_keys");
	public static final class_6862<class_1792> TARDIS_LINKABLE_ITEMS = bind("tardis_linked_items");
	public static final class_6862<class_1792> CREATIVE_DISPLAY = bind("creative_display");
	public static final class_6862<class_1792> ENCODABLE_ITEMS = bind("encodable_items");

	/**
	 * Keeping this private means every key shares the same registry constant and namespace.
	 */
	private static class_6862<class_1792> bind(String name) {
		return class_6862.method_40092(class_7924.field_41197, AcuaTARDISGadgets.getID(name));
	}
}
