/*
 * Registers the mod's three menu types through an Architectury registrar taken from
 * AcuaTARDISGadgets.MANAGER, each wrapping a menu constructor as its factory. Registration runs in
 * the static initializers, and calling init() triggers it.
 */
package net.valvilor.acuatardisgadgets;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrySupplier;

import net.valvilor.acuatardisgadgets.screen.DestinationEncoderMenu;
import net.valvilor.acuatardisgadgets.screen.FixedDestinationEncoderMenu;
import net.valvilor.acuatardisgadgets.screen.TelepathicCircuitScreenHandler;
import net.minecraft.class_7924;
import net.minecraft.class_7701;
import net.minecraft.class_1703;
import net.minecraft.class_3917;

public class GadgetScreenHandlers {
    private static final Registrar<class_3917<?>> MENUS = AcuaTARDISGadgets.MANAGER.get().get(class_7924.field_41207);

    public static final RegistrySupplier<class_3917<TelepathicCircuitScreenHandler>> TELEPATHIC_CIRCUIT =
            register("telepathic_circuit", TelepathicCircuitScreenHandler::new);

    /**
     * The wildcard type argument lets this one registered menu type stand for
     * DestinationEncoderMenu with any type parameter.
     */
    public static final RegistrySupplier<class_3917<DestinationEncoderMenu<?>>> ENCODER_MENU = register("encoder_menu", DestinationEncoderMenu::new);
    public static final RegistrySupplier<class_3917<FixedDestinationEncoderMenu>> FIXED_ENCODER_MENU = register("fixed_encoder_menu", FixedDestinationEncoderMenu::new);

    public static void init() {}

    /**
     * Every menu type gets the same class_7701.field_40182 flag set. It is built only inside the
     * supplier, so the factory is wrapped when the registrar resolves the entry, and the id is
     * scoped through AcuaTARDISGadgets.getID.
     */
    private static <T extends class_1703> RegistrySupplier<class_3917<T>> register(String id, class_3917.class_3918<T> factory) {
        return MENUS.register(AcuaTARDISGadgets.getID(id),
                () -> new class_3917<>(factory, class_7701.field_40182));
    }
}
