/*
 * Holds TARDIM helpers shared with the platform code. init hands setup to TARDIMImpl.init, and
 * getControlTags turns a panel command string into the control tags reported with an interaction.
 * getButtonPressed picks which of three buttons a click hit from where it landed inside the block.
 * TARDIM_HELPER is the fixed identity given to the fake player that runs TARDIM commands.
 */
package net.valvilor.acuatardisgadgets.compat.tardim;

import dev.architectury.injectables.annotations.ExpectPlatform;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.compat.tardim.fabric.TARDIMImpl;
import net.minecraft.class_2350;
import net.minecraft.class_3965;

public class TARDIM {

    /**
     * Delegates to TARDIMImpl.init, where all TARDIM callbacks, codecs and parsers are registered.
     */
    @ExpectPlatform
    public static void init() {
        TARDIMImpl.init();
    }

    public static Set<String> getControlTags(String command) {
        String[] args = command.split(" ");
        // split returns an empty array only for a command of nothing but spaces, such as " ".
        // An empty command yields [""] and falls to the default case.
        if (args.length == 0) return Set.of();
        // Only the first word picks the tags, and matching is case sensitive, so "Scan" yields an
        // empty set.
        return switch (args[0]) {
            case "scan" -> Set.of("current_pos_info");
            case "flight-info" -> Set.of("destination_pos_info");
            case "demat", "remat", "travel" -> Set.of("throttle", "handbrake");
            case "toggle-facing" -> Set.of("rotation", "positive");
            case "set-facing" -> Set.of("rotation");
            case "set-dimension" -> Set.of("dimension");
            // Example: "coord-add x -5" gives {x, negative}, while "coord-add q 5" or "coord-add
            // x" gives an empty set. Any value not starting with '-', such as "5" or "+5", counts
            // as positive.
            case "coord-add" -> {
                if (args.length < 3) yield Set.of();
                String direcTag = args[2].startsWith("-") ? "negative" : "positive";
                String axisTag = switch (args[1]) {
                    case "X", "x" -> "x";
                    case "Y", "y" -> "y";
                    case "Z", "z" -> "z";
                    default -> "";
                };
                if (axisTag.isEmpty()) {
                    yield Set.of();
                }
                yield Set.of(axisTag, direcTag);
            }
            case "set-coords" -> Set.of("x", "y", "z");
            case "lock-door" -> Set.of("door_lock");
            default -> Set.of();
        };
    }

    /**
     * A name-based UUID built from a fixed string, so the same value comes back on every run.
     */
    public static final UUID TARDIM_HELPER = UUID.nameUUIDFromBytes("TARDIM:HELPER".getBytes(StandardCharsets.UTF_8));

    // Maps the hit position on a button panel to button 1, 2 or 3 depending on the panel's facing.
    public static int getButtonPressed(class_3965 hitPos, class_2350 facing) {
        // The hit's offset inside the block, truncated toward zero to two decimals: a hit at x
        // 10.678 on block x 10 gives 0.678, then 67, then 0.67.
        float mouseX = ((int)(100.0F*(float)(hitPos.method_17784().field_1352-hitPos.method_17777().method_10263())))/100.0F;
        float mouseZ = ((int)(100.0F*(float)(hitPos.method_17784().field_1350-hitPos.method_17777().method_10260())))/100.0F;
        int buttonPressed = 1;
        // A value of exactly 0.65 or 0.35 fails both the first and second tests and falls to the
        // last branch. A facing other than the four checked keeps button 1.
        if(facing == class_2350.field_11043) {
            if(mouseX>0.65f) buttonPressed = 1;
            else if(mouseX<0.65f && mouseX>0.35) buttonPressed = 2;
            else buttonPressed = 3;
        } else if(facing == class_2350.field_11035) {
            if(mouseX>0.65f) buttonPressed = 3;
            else if(mouseX<0.65f && mouseX>0.35) buttonPressed = 2;
            else buttonPressed = 1;
        } else if(facing == class_2350.field_11034) {
            if(mouseZ>0.65f) buttonPressed = 1;
            else if(mouseZ<0.65f && mouseZ>0.35) buttonPressed = 2;
            else buttonPressed = 3;
        } else if(facing == class_2350.field_11039) {
            if(mouseZ>0.65f) buttonPressed = 3;
            else if(mouseZ<0.65f && mouseZ>0.35) buttonPressed = 2;
            else buttonPressed = 1;
        }
        return buttonPressed;
    }

}
