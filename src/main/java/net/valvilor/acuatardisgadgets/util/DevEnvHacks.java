/*
 * Looks up a UUID through the client instance when the platform reports a client environment, and
 * returns an empty Optional in any other environment.
 */
package net.valvilor.acuatardisgadgets.util;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_310;

public class DevEnvHacks {
    public static Optional<UUID> getUUIDForSinglePlayer() {
        if(Platform.getEnvironment() == Env.CLIENT) {
            return Optional.of(class_310.method_1551().method_1576().method_43824().getId());
        } else return Optional.empty();
    }
}
