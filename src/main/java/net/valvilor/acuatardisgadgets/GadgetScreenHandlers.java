package net.valvilor.acuatardisgadgets;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrySupplier;

import net.valvilor.acuatardisgadgets.screen.DestinationEncoderMenu;
import net.valvilor.acuatardisgadgets.screen.FixedDestinationEncoderMenu;
import net.valvilor.acuatardisgadgets.screen.TelepathicCircuitScreenHandler;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Registers the mod's container menu types; init() only forces class loading so these static
 * registrations run.
 */
public class GadgetScreenHandlers {
    private static final Registrar<MenuType<?>> MENUS = AcuaTARDISGadgets.MANAGER.get().get(Registries.f_256798_);

    public static final RegistrySupplier<MenuType<TelepathicCircuitScreenHandler>> TELEPATHIC_CIRCUIT =
            register("telepathic_circuit", TelepathicCircuitScreenHandler::new);

    public static final RegistrySupplier<MenuType<DestinationEncoderMenu<?>>> ENCODER_MENU = register("encoder_menu", DestinationEncoderMenu::new);
    public static final RegistrySupplier<MenuType<FixedDestinationEncoderMenu>> FIXED_ENCODER_MENU = register("fixed_encoder_menu", FixedDestinationEncoderMenu::new);

    public static void init() {}

    private static <T extends AbstractContainerMenu> RegistrySupplier<MenuType<T>> register(String id, MenuType.MenuSupplier<T> factory) {
        // Every menu type is created with the vanilla feature flag set, so menus are not gated by
        // the mod's own flags.
        return MENUS.register(AcuaTARDISGadgets.getID(id),
                () -> new MenuType<>(factory, FeatureFlags.f_244377_));
    }
}
