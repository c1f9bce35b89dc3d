/*
 * Builds, for each entity in front of the encoder, a predicate describing it as closely as the
 * predicate builders allow, and wraps it in an EntityFinder. getEntitiesToTarget scans the box in
 * front and replaces each entity with the passengers at the top of its stack. The base class then
 * calls getTargetForEntity and getTimeForEntity for each result. getEntityPredicate recurses down
 * through the vehicle, adds item, effect and type-specific sub-predicates, and then tries the
 * registered variant predicate types by reflection.
 */
package net.valvilor.acuatardisgadgets.block.entity.encoder;

import dev.architectury.platform.Platform;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.mixin.common.EntityVariantPredicateAccessor;
import net.valvilor.acuatardisgadgets.targets.EntityFinder;
import net.valvilor.acuatardisgadgets.targets.TargetFinder;
import net.valvilor.acuatardisgadgets.util.helpers.RemappingHelper;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1536;
import net.minecraft.class_1621;
import net.minecraft.class_1772;
import net.minecraft.class_1799;
import net.minecraft.class_1812;
import net.minecraft.class_1844;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2035;
import net.minecraft.class_2040;
import net.minecraft.class_2048;
import net.minecraft.class_2050;
import net.minecraft.class_2073;
import net.minecraft.class_2096;
import net.minecraft.class_2102;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3735;
import net.minecraft.class_4553;
import net.minecraft.class_4965;
import net.minecraft.class_5575;
import net.minecraft.class_7376;
import net.minecraft.class_7380;
import net.minecraft.class_7383;

/**
 * Encodes a predicate matching the entities in front of the encoder
 */
public class EntityEncoderBlockEntity extends EncoderTargetingEntitiesBase {
    public EntityEncoderBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /**
     * Uses the registered ENTITY_ENCODER block entity type.
     */
    public EntityEncoderBlockEntity(class_2338 pos, class_2680 state) {
        this(GadgetBlocks.Entity.ENTITY_ENCODER.get(), pos, state);
    }

    /**
     * Turns an enchantment list tag into one predicate per entry, each built from that entry's
     * stored value through method_9058.
     */
    @SuppressWarnings("ConstantConditions")
    private static List<class_2035> getEnchantmentPredicates(class_2499 enchantmentsTag) {
        Map<class_1887, Integer> enchantments = class_1890.method_22445(enchantmentsTag);
        return enchantments.entrySet().stream().map(enchantmentEntry -> new class_2035(enchantmentEntry.getKey(), class_2096.class_2100.method_9058(enchantmentEntry.getValue()))).toList();
    }

    /**
     * Matches the stack's item, enchantments from both method_7921 and class_1772.method_7806, a
     * potion entry when the item is a class_1812, and the rest of its tag.
     */
    private static class_2073 getItemPredicate(class_1799 itemStack) {
        class_2073.class_2074 itemBuilder = class_2073.class_2074.method_8973().method_8977(itemStack.method_7909());
        getEnchantmentPredicates(itemStack.method_7921()).forEach(itemBuilder::method_8978);
        getEnchantmentPredicates(class_1772.method_7806(itemStack)).forEach(itemBuilder::method_8978);
        if (itemStack.method_7909() instanceof class_1812) {
            itemBuilder.method_35232(class_1844.method_8063(itemStack));
        }
        // The three removed keys are the data already covered by the enchantment and potion
        // predicates above, so the tag match checks only the remaining entries.
        if (itemStack.method_7985()) {
            class_2487 tag = itemStack.method_7969().method_10553();
            tag.method_10551("Enchantments");
            tag.method_10551("StoredEnchantments");
            tag.method_10551("Potion");
            itemBuilder.method_20399(tag);
        }
        return itemBuilder.method_8976();
    }

    /**
     * The first range comes from the effect's method_5578 value, the second is
     * class_2100.field_9708, and the two flags are taken from the effect as they are.
     */
    private static class_2102.class_2103 getEffectPredicate(class_1293 effect) {
        return new class_2102.class_2103(
                class_2096.class_2100.method_9058(effect.method_5578()),
                class_2096.class_2100.field_9708,
                effect.method_5591(),
                effect.method_5581()
        );
    }

    /**
     * Adds one entry per active effect, keyed by its method_5579 value.
     */
    private static class_2102 getEffectsPredicate(Collection<class_1293> effects) {
        class_2102 builder = class_2102.method_9066();
        for (var effect : effects) {
            builder.method_35290(effect.method_5579(), getEffectPredicate(effect));
        }
        return builder;
    }

    /**
     * Reads the predicate's getter through the EntityVariantPredicateAccessor mixin. An empty
     * result returns false so the caller tries the next type; otherwise the matching predicate is
     * added and true is returned.
     */
    private static <T> boolean tryAddVariantPredicate(class_7380<T> predicate, class_1297 entity, class_2048.class_2049 builder) {
        Optional<T> value = ((EntityVariantPredicateAccessor<T>) predicate).getGetter().apply(entity);
        if (value.isEmpty()) {
            return false;
        }
        builder.method_43094(predicate.method_43117(value.get()));
        return true;
    }

    /**
     * Empty slots add nothing; any slot not named in the switch is skipped as well.
     */
    private static void addEquipment(class_3735.class_5278 builder, class_1309 entity, class_1304 slot) {
        class_1799 stack = entity.method_6118(slot);
        if (stack.method_7960()) {
            return;
        }
        class_2073 predicate = getItemPredicate(stack);
        switch (slot) {
            case field_6174 -> builder.method_27968(predicate);
            case field_6166 -> builder.method_27970(predicate);
            case field_6169 -> builder.method_27966(predicate);
            case field_6172 -> builder.method_27969(predicate);
            case field_6173 -> builder.method_35195(predicate);
            case field_6171 -> builder.method_35196(predicate);
        }
    }

    /**
     * Always starts from the entity's method_5864 type. When method_5854 is non-null, a nested
     * predicate is built for it by this same method, so a whole chain of vehicles is described
     * down to the bottom.
     */
    private static class_2048 getEntityPredicate(class_1297 entity) {
        class_2048.class_2049 entityBuilder = class_2048.class_2049.method_8916().method_8917(class_2050.method_8929(entity.method_5864()));
        if (entity.method_5854() != null) {
            entityBuilder.method_27971(getEntityPredicate(entity.method_5854()));
        }
        if (entity.method_5781() != null) entityBuilder.method_22470(entity.method_5781().method_1197());
        // Living entities also get every equipment slot, all active effects and a flag taken from
        // method_6109.
        if (entity instanceof class_1309 living) {
            class_3735.class_5278 equipmentBuilder = class_3735.class_5278.method_27965();
            for (class_1304 slot : class_1304.values()) {
                addEquipment(equipmentBuilder, living, slot);
            }
            entityBuilder.method_16227(equipmentBuilder.method_27967());
            entityBuilder.method_8923(getEffectsPredicate(living.method_6026()));
            entityBuilder.method_8919(class_2040.class_2041.method_8897().method_29935(living.method_6109()).method_8899());
        }
        if (entity instanceof class_1536 hook) {
            entityBuilder.method_43094(class_4965.method_26095(hook.method_26088()));
        }
        if (entity instanceof class_1621 slime) {
            entityBuilder.method_43094(class_7383.method_43157(class_2096.class_2100.method_9058(slime.method_7152())));
        }
        if (entity instanceof class_3222 player) {
            class_4553.class_4557 playerPredicate = class_4553.class_4557.method_35310();
            playerPredicate.method_35312(player.field_13974.method_14257());
            entityBuilder.method_43094(playerPredicate.method_22507());
        }
        // Each registered variant type whose class name starts with
        // RemappingHelper.ENTITY_VARIANT_PREDICATE keeps its predicate in a field named
        // differently on Fabric and Forge; on any other platform the type is skipped. The loop
        // stops at the first type that yields a value, so at most one variant predicate is added.
        // A missing field or denied access becomes a RuntimeException.
        for (class_7376.class_7377 type : class_7376.class_7378.field_38731.values()) {
            if (type.getClass().getName().startsWith(RemappingHelper.ENTITY_VARIANT_PREDICATE)) {
                try {
                    Field variantField = null;
                    if (Platform.isFabric()) {
                        variantField = type.getClass().getDeclaredField("arg$1");
                    }
                    if (Platform.isForge()) {
                        variantField = type.getClass().getDeclaredField("f_219099_");
                    }
                    if (variantField == null) continue; // not supported.
                    variantField.setAccessible(true);
                    class_7380<?> predicate = (class_7380<?>) variantField.get(type);
                    if (tryAddVariantPredicate(predicate, entity, entityBuilder)) break;
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return entityBuilder.method_8920();
    }

    /**
     * Emits only entities without passengers, walking each passenger subtree: a boat carrying two
     * riders yields the two riders, not the boat. The boat is still described through the vehicle
     * recursion in getEntityPredicate.
     */
    private void collectTopPassengers(class_1297 entity, Consumer<class_1297> entities) {
        if (entity.method_5782()) {
            for (class_1297 passenger : entity.method_5685()) {
                collectTopPassengers(passenger, entities);
            }
        } else {
            entities.accept(entity);
        }
    }

    @Override
    protected int getTimeForEntity(class_1297 entity) {
        int time = 500;
        if (entity instanceof class_1309 living) {
            time = class_3532.method_15375(living.method_6063() * 10);
        }
        for (class_1297 passenger : entity.method_5685()) {
            time += getTimeForEntity(passenger);
        }
        return time;
    }

    @Override
    protected Stream<class_1297> getEntitiesToTarget(class_1937 level, class_2338 pos) {
        // Scans this block's collision box moved to the offset position, the block in front of it.
        class_238 aabb = this.method_11010().method_26220(level, pos).method_1107().method_996(this.getOffsetPos(pos));

        // Every entity in the box passes the filter. Because mapMulti also reaches riders through
        // their vehicles, a rider in the box can appear twice; createFinder drops repeats with
        // distinct().
        return level.method_18023(
                class_5575.method_31795(class_1297.class),
                aabb,
                entity -> true
        ).stream()
                .mapMulti(this::collectTopPassengers);
    }

    @Override
    protected TargetFinder getTargetForEntity(class_1297 entity) {
        // Every target gets its own predicate and the same fixed Optional.of(25) argument.
        return new EntityFinder(
                getEntityPredicate(entity),
                Optional.of(25)
        );
    }
}
