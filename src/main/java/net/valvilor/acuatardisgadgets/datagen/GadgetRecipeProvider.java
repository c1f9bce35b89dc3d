/*
 * Generates the gadget crafting recipes during data generation and sends each one to the exporter.
 * Five of the six shaped recipes unlock through one shared interact-control criterion. The
 * destination encoder and the compass also add a second criterion. For those two, the helper
 * overloads rewrite the advancement requirements so that each criterion is grouped with
 * has_the_recipe. The five specialised encoders are shapeless recipes that consume a destination
 * encoder, and they share one criterion derived from that item.
 */
package net.valvilor.acuatardisgadgets.datagen;

import java.util.Set;
import java.util.function.Consumer;

import net.valvilor.acuatardisgadgets.GadgetItems;
import net.valvilor.acuatardisgadgets.criteria.InteractControlTrigger;
import net.valvilor.acuatardisgadgets.mixin.fabric.ShapedRecipeBuilderAccessor;
import net.valvilor.acuatardisgadgets.tags.GadgetItemTags;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.class_161;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2066;
import net.minecraft.class_2073;
import net.minecraft.class_2444;
import net.minecraft.class_2447;
import net.minecraft.class_2450;
import net.minecraft.class_5258;
import net.minecraft.class_7800;

public class GadgetRecipeProvider extends FabricRecipeProvider {

    /**
     * Only forwards the output; the provider keeps no state of its own.
     */
    public GadgetRecipeProvider(FabricDataOutput output) {
        super(output);
    }

    /**
     * Builds one requirement group per given criterion name, each holding that name plus
     * has_the_recipe, and sets them on the advancement builder. Within a group any one criterion
     * suffices, and every group must be met. Example: ("interact_control", "has_encodable")
     * becomes [["interact_control","has_the_recipe"],["has_encodable","has_the_recipe"]]. Each
     * name should match a criterion already added to the builder. With no names the array is
     * empty.
     */
    private static class_161.class_162 setMultipleRequirements(class_161.class_162 builder, String... requirements) {
        String[][] requirementArray = new String[requirements.length][];
        for (int i = 0; i < requirementArray.length; i++) {
            requirementArray[i] = new String[] {requirements[i], "has_the_recipe"};
        }
        return builder.method_34884(requirementArray);
    }

    /**
     * Reaches the recipe builder's advancement builder through the mixin accessor cast and applies
     * the requirements there. It returns the same recipe builder, so the call can wrap a builder
     * chain and still be followed by method_10431. If the accessor mixin is not applied to this
     * builder class, the cast throws ClassCastException.
     */
    private static class_2447 setMultipleRequirements(class_2447 builder, String... requirements) {
        setMultipleRequirements(((ShapedRecipeBuilderAccessor) builder).getAdvancement(), requirements);
        return builder;
    }

    @Override
    public void method_10419(Consumer<class_2444> exporter) {
        // The same name and trigger instance are reused as the criterion in every recipe below
        // that adds interact_control. The helper calls refer to that criterion by this string, so
        // the two must stay equal.
        String interactControlName = "interact_control";
        InteractControlTrigger.TriggerInstance interactControlTrigger = new InteractControlTrigger.TriggerInstance(
                class_5258.field_24388,
                class_2073.field_9640,
                Set.of(),
                Set.of()
        );

        // Each letter in the three pattern rows stands for the item keyed to it, and a space
        // leaves that slot empty; for example, the row " L " puts one L item in the middle column.
        class_2447.method_10437(class_7800.field_40642, GadgetItems.TELEPATHIC_CIRCUIT.get())
                .method_10434('E', class_1802.field_38746)
                .method_10434('L', class_1802.field_27051)
                .method_10434('P', class_1802.field_8634)
                .method_10434('S', class_1802.field_8777)
                .method_10439(" L ")
                .method_10439("PEP")
                .method_10439("SSS")
                .method_10429(interactControlName, interactControlTrigger)
                .method_10431(exporter);

        // Eight C items form a ring around a single E in the centre slot.
        class_2447.method_10437(class_7800.field_40642, GadgetItems.SECURITY_MANAGER.get())
                .method_10434('E', class_1802.field_8634)
                .method_10434('C', class_1802.field_27022)
                .method_10439("CCC")
                .method_10439("CEC")
                .method_10439("CCC")
                .method_10429(interactControlName, interactControlTrigger)
                .method_10431(exporter);

        // P fills both side columns (six items), E sits top and bottom centre, and G sits in the
        // centre.
        class_2447.method_10437(class_7800.field_40642, GadgetItems.DIMENSION_SELECTOR.get())
                .method_10434('G', class_1802.field_8280)
                .method_10434('E', class_1802.field_8449)
                .method_10434('P', class_1802.field_8662)
                .method_10439("PEP")
                .method_10439("PGP")
                .method_10439("PEP")
                .method_10429(interactControlName, interactControlTrigger)
                .method_10431(exporter);

        // This recipe has two criteria, so the whole chain is wrapped in setMultipleRequirements
        // with both names. The second criterion is built from the encodable-items tag through
        // method_10420.
        String hasEncodable = "has_encodable";
        setMultipleRequirements(class_2447.method_10437(class_7800.field_40642, GadgetItems.DESTINATION_ENCODER.get())
                .method_10434('C', class_1802.field_8251)
                .method_10434('J', class_1802.field_8565)
                .method_10434('R', class_1802.field_8725)
                .method_10434('A', class_1802.field_27063)
                .method_10439(" A ")
                .method_10439("RJR")
                .method_10439(" C ")
                .method_10429(interactControlName, interactControlTrigger)
                .method_10429(hasEncodable, method_10420(GadgetItemTags.ENCODABLE_ITEMS)),
            interactControlName,
            hasEncodable
        )
                .method_10431(exporter);

        // Computed once and reused by all five shapeless encoder recipes below, so they share one
        // criterion name and trigger, both derived from the destination encoder item.
        String hasDestinationEncoderKey = method_32807(GadgetItems.DESTINATION_ENCODER.get());
        class_2066.class_2068 hasDestinationEncoderTrigger = method_10426(GadgetItems.DESTINATION_ENCODER.get());

        // Shapeless, so ingredient order and placement do not matter. All five encoder recipes
        // take the destination encoder plus class_1802.field_38746, and each differs only in its
        // one remaining ingredient.
        class_2450.method_10447(class_7800.field_40642, GadgetItems.BIOME_ENCODER.get())
                .method_10454(GadgetItems.DESTINATION_ENCODER.get())
                .method_10454(class_1802.field_8161)
                .method_10454(class_1802.field_38746)
                .method_10442(hasDestinationEncoderKey, hasDestinationEncoderTrigger)
                .method_10431(exporter);

        class_2450.method_10447(class_7800.field_40642, GadgetItems.STRUCTURE_ENCODER.get())
                .method_10454(GadgetItems.DESTINATION_ENCODER.get())
                .method_10454(class_1802.field_8449)
                .method_10454(class_1802.field_38746)
                .method_10442(hasDestinationEncoderKey, hasDestinationEncoderTrigger)
                .method_10431(exporter);

        class_2450.method_10447(class_7800.field_40642, GadgetItems.ENTITY_ENCODER.get())
                .method_10454(GadgetItems.DESTINATION_ENCODER.get())
                .method_10454(class_1802.field_38746)
                .method_10454(class_1802.field_8777)
                .method_10442(hasDestinationEncoderKey, hasDestinationEncoderTrigger)
                .method_10431(exporter);

        class_2450.method_10447(class_7800.field_40642, GadgetItems.SPECIFIC_ENTITY_ENCODER.get())
                .method_10454(GadgetItems.DESTINATION_ENCODER.get())
                .method_10454(class_1802.field_8236)
                .method_10454(class_1802.field_38746)
                .method_10442(hasDestinationEncoderKey, hasDestinationEncoderTrigger)
                .method_10431(exporter);

        class_2450.method_10447(class_7800.field_40642, GadgetItems.BLOCK_ENCODER.get())
                .method_10454(GadgetItems.DESTINATION_ENCODER.get())
                .method_10454(class_1802.field_23256)
                .method_10454(class_1802.field_38746)
                .method_10442(hasDestinationEncoderKey, hasDestinationEncoderTrigger)
                .method_10431(exporter);

        // The criterion name and trigger come from the same item used as key C. Wrapping the chain
        // in setMultipleRequirements makes both this criterion and interact_control required.
        String hasCompass = method_32807(class_1802.field_8251);
        setMultipleRequirements(
            class_2447.method_10437(class_7800.field_40642, GadgetItems.TARDIS_COMPASS.get())
                .method_10434('C', class_1802.field_8251)
                .method_10434('A', class_1802.field_27063)
                .method_10434('P', class_1802.field_8634)
                .method_10434('L', class_1802.field_27051)
                .method_10439(" L ")
                .method_10439("PCP")
                .method_10439(" A ")
                .method_10429(interactControlName, interactControlTrigger)
                .method_10429(hasCompass, method_10426(class_1802.field_8251)),
            interactControlName,
            hasCompass
        ).method_10431(exporter);

        // Only one criterion here, derived from the TARDIS compass item, so no requirement rewrite
        // is needed.
        class_2447.method_10437(class_7800.field_40642, GadgetItems.STATTENHEIM_REMOTE.get())
                .method_10434('E', class_1802.field_38746)
                .method_10434('P', class_1802.field_8634)
                .method_10434('L', class_1802.field_27051)
                .method_10434('D', class_1802.field_8477)
                .method_10439(" L ")
                .method_10439("PDP")
                .method_10439(" E ")
                .method_10429(method_32807(GadgetItems.TARDIS_COMPASS.get()), method_10426(GadgetItems.TARDIS_COMPASS.get()))
                .method_10431(exporter);
    }

}
