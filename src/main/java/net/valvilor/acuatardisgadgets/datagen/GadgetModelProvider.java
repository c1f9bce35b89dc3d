/*
 * Generates block state definitions and item model JSON for the gadget blocks and items, mostly by
 * pointing them at existing Minecraft models instead of writing new ones. generateBlockStateModels
 * sends definitions to the generator's field_22830 consumer. generateItemModels registers JSON
 * suppliers on field_22844, and almost every item model there is made by
 * serializeReferenceTemplate. The TARDIS compass is the exception: it gets 31 angle-suffixed
 * models plus a base model whose overrides pick one of them from the "angle" predicate, built by
 * the small JSON helpers.
 */
package net.valvilor.acuatardisgadgets.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.GadgetItems;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricModelProvider;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_4910;
import net.minecraft.class_4915;
import net.minecraft.class_4917;
import net.minecraft.class_4925;
import net.minecraft.class_4926;
import net.minecraft.class_4935;
import net.minecraft.class_4936;
import net.minecraft.class_4941;
import net.minecraft.class_4942;
import net.minecraft.class_4945;
import net.minecraft.class_4946;

public class GadgetModelProvider extends FabricModelProvider {
    public GadgetModelProvider(FabricDataOutput output) {
        super(output);
    }

    // Rotates the model to match the block's facing direction
    private static class_4926 directionalJukebox() {
        // This builds a variant map over class_2741.field_12525 with one class_4935 for each of
        // the six class_2350 values. The field_11036 entry is left unchanged, field_11033 sets
        // only field_22885, and the remaining four all set field_22885 to field_22891 and differ
        // only in their field_22886 value.
        return class_4926.method_25783(class_2741.field_12525)
                .method_25793(class_2350.field_11033, class_4935.method_25824().method_25828(class_4936.field_22885, class_4936.class_4937.field_22892))
                .method_25793(class_2350.field_11036, class_4935.method_25824())
                .method_25793(class_2350.field_11043, class_4935.method_25824().method_25828(class_4936.field_22885, class_4936.class_4937.field_22891))
                .method_25793(
                        class_2350.field_11035,
                        class_4935.method_25824()
                                .method_25828(class_4936.field_22885, class_4936.class_4937.field_22891)
                                .method_25828(class_4936.field_22886, class_4936.class_4937.field_22892)
                )
                .method_25793(
                        class_2350.field_11039,
                        class_4935.method_25824()
                                .method_25828(class_4936.field_22885, class_4936.class_4937.field_22891)
                                .method_25828(class_4936.field_22886, class_4936.class_4937.field_22893)
                )
                .method_25793(
                        class_2350.field_11034,
                        class_4935.method_25824()
                                .method_25828(class_4936.field_22885, class_4936.class_4937.field_22891)
                                .method_25828(class_4936.field_22886, class_4936.class_4937.field_22891)
                );
    }

    @Override
    public void generateBlockStateModels(class_4910 blockModelGenerator) {
        Consumer<class_4917> blockStateOutput = blockModelGenerator.field_22830;

        // The circuit's variant points at the model identifier of class_2246.field_10429 through
        // class_4941.method_25842, so no new block model is written for it.
        blockStateOutput.accept(class_4925.method_25770(GadgetBlocks.TELEPATHIC_CIRCUIT.get(), class_4935.method_25824()
                .method_25828(class_4936.field_22887, class_4941.method_25842(class_2246.field_10429))));

        // All six encoders share this single variant. The three that chain
        // method_25775(directionalJukebox()) also get per-direction rotations, while the other
        // three look the same in every state.
        class_4935 jukebox = class_4935.method_25824()
                .method_25828(class_4936.field_22887, class_4941.method_25842(class_2246.field_10223));

        blockStateOutput.accept(class_4925.method_25770(GadgetBlocks.DESTINATION_ENCODER.get(), jukebox));
        blockStateOutput.accept(class_4925.method_25770(GadgetBlocks.BIOME_ENCODER.get(), jukebox));
        blockStateOutput.accept(class_4925.method_25770(GadgetBlocks.STRUCTURE_ENCODER.get(), jukebox));
        blockStateOutput.accept(class_4925.method_25770(GadgetBlocks.ENTITY_ENCODER.get(), jukebox).method_25775(directionalJukebox()));
        blockStateOutput.accept(class_4925.method_25770(GadgetBlocks.SPECIFIC_ENTITY_ENCODER.get(), jukebox).method_25775(directionalJukebox()));
        blockStateOutput.accept(class_4925.method_25770(GadgetBlocks.BLOCK_ENCODER.get(), jukebox).method_25775(directionalJukebox()));

        // Command blocks
        blockModelGenerator.method_25622(GadgetBlocks.SECURITY_MANAGER.get(), class_4946.field_23036.method_35912(texture -> texture
                .method_25868(class_4945.field_23010, new class_2960("block/command_block_back"))));
        // Both command-block-style gadgets use the same class_4946.field_23036 template and change
        // only the class_4945.field_23010 texture. The security manager above uses
        // "block/command_block_back", and this one uses "block/chain_command_block_back".
        blockModelGenerator.method_25622(GadgetBlocks.DIMENSION_SELECTOR.get(), class_4946.field_23036.method_35912(texture -> texture
                .method_25868(class_4945.field_23010, new class_2960("block/chain_command_block_back"))));
    }

    /**
     * Builds a class_4942 with modelLocation as its only non-empty argument and serializes it with
     * an empty texture map. The resulting JSON only references modelLocation, which is why the
     * item models below can reuse existing item models.
     */
    public static JsonObject serializeReferenceTemplate(class_2960 modelLocation) {
        return new class_4942(Optional.of(modelLocation), Optional.empty()).method_48524(modelLocation, Map.of());
    }

    /**
     * Builds one override entry of the form {"predicate": predicate, "model": "<model id>"}, with
     * the identifier written as its string form.
     */
    private static JsonObject createPredicateEntry(JsonObject predicate, class_2960 model) {
        JsonObject object = new JsonObject();
        object.add("predicate", predicate);
        object.addProperty("model", model.toString());
        return object;
    }

    /**
     * For example, an angle of 0.5 gives {"predicate":{"angle":0.5},"model":...}.
     */
    private static JsonObject createAnglePredicateEntry(float angle, class_2960 model) {
        JsonObject predicate = new JsonObject();
        predicate.addProperty("angle", angle);
        return createPredicateEntry(predicate, model);
    }

    /**
     * Zero-pads to two digits, so 3 gives "_03" and 31 gives "_31". Locale.ROOT keeps the digits
     * ASCII whatever the system locale is.
     */
    private static String createAngleSuffix(int i) {
        return String.format(Locale.ROOT, "_%02d", i);
    }

    @Override
    public void generateItemModels(class_4915 modelGenerators) {
        modelGenerators.field_22844.accept(class_4941.method_25840(GadgetItems.TELEPATHIC_CIRCUIT.get()), () -> serializeReferenceTemplate(class_4941.method_25840(class_1802.field_8566)));

        // One supplier is shared by the six encoder items. Each use calls
        // serializeReferenceTemplate again and gets its own JsonObject.
        Supplier<JsonElement> jukebox = () -> serializeReferenceTemplate(class_4941.method_25840(class_1802.field_8565));
        modelGenerators.field_22844.accept(class_4941.method_25840(GadgetItems.DESTINATION_ENCODER.get()), jukebox);
        modelGenerators.field_22844.accept(class_4941.method_25840(GadgetItems.BIOME_ENCODER.get()), jukebox);
        modelGenerators.field_22844.accept(class_4941.method_25840(GadgetItems.STRUCTURE_ENCODER.get()), jukebox);

        modelGenerators.field_22844.accept(class_4941.method_25840(GadgetItems.ENTITY_ENCODER.get()), jukebox);
        modelGenerators.field_22844.accept(class_4941.method_25840(GadgetItems.SPECIFIC_ENTITY_ENCODER.get()), jukebox);
        modelGenerators.field_22844.accept(class_4941.method_25840(GadgetItems.BLOCK_ENCODER.get()), jukebox);

        modelGenerators.field_22844.accept(class_4941.method_25840(GadgetItems.SECURITY_MANAGER.get()), () -> serializeReferenceTemplate(class_4941.method_25840(class_1802.field_8866)));
        modelGenerators.field_22844.accept(class_4941.method_25840(GadgetItems.DIMENSION_SELECTOR.get()), () -> serializeReferenceTemplate(class_4941.method_25840(class_1802.field_8799)));

        modelGenerators.field_22844.accept(class_4941.method_25840(GadgetItems.STATTENHEIM_REMOTE.get()), () -> serializeReferenceTemplate(class_4941.method_25840(class_1802.field_8145)));

        // Compass
        class_2960 tardisCompass = class_4941.method_25840(GadgetItems.TARDIS_COMPASS.get());

        // One model per angle; angle 16 uses the base compass model
        for (int i = 0; i < 32; ++i) {
            // Index 16 is skipped because the base identifier tardisCompass itself serves as angle
            // 16 in the overrides below, leaving 31 suffixed models: _00 to _15 and _17 to _31.
            // Each one references the class_1802.field_8251 item model with the same suffix.
            if (i != 16) {
                String suffix = createAngleSuffix(i);
                // suffix is a fresh local in each iteration, which lets the lambda capture it
                // while still seeing that iteration's value.
                modelGenerators.field_22844.accept(tardisCompass.method_48331(suffix), () -> serializeReferenceTemplate(class_4941.method_25840(class_1802.field_8251).method_48331(suffix)));
            }
        }

        // The base model is the class_1802.field_8251 reference with an "overrides" array of 33
        // entries added.
        modelGenerators.field_22844.accept(tardisCompass, () -> {
            JsonArray overrides = new JsonArray();
            // This first entry maps angle 0 to the base model, which is angle index 16.
            overrides.add(createAnglePredicateEntry(0.0F, tardisCompass));
            for (int i = 0; i < 32; ++i) {
                // The loop starts at index 17 and wraps around. For example, i=0 gives 17, i=14
                // gives 31, i=15 gives 0, and i=31 gives 16, which maps back to the unsuffixed
                // base model.
                int angleIndex = (i + 17) % 32;
                class_2960 modelID = tardisCompass;
                if (angleIndex != 16) {
                    modelID = modelID.method_48331(createAngleSuffix(angleIndex));
                }

                // This equals (2i+1)/64, so the thresholds are the odd 64ths from 1/64 at i=0 up
                // to 63/64 at i=31. For example, i=15 gives 31/64 = 0.484375.
                float angle = ((i + 1) * 2 - 1) / 64.0F;
                overrides.add(createAnglePredicateEntry(angle, modelID));
            }
            JsonObject rootCompassJson = serializeReferenceTemplate(class_4941.method_25840(class_1802.field_8251));
            rootCompassJson.add("overrides", overrides);

            return rootCompassJson;
        });
    }
}
