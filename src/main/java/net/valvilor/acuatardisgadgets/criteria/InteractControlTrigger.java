/*
 * Advancement trigger fired when a player interacts with a control: trigger hands the held item,
 * the control's tags and the control's name to method_22510, which runs matches on each instance
 * for that player. Instances are read from JSON through CODEC, and every field except the player
 * predicate is optional, with defaults that place no restriction.
 */
package net.valvilor.acuatardisgadgets.criteria;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Set;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.criteria.base.CodecBackedTrigger;
import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.minecraft.class_1799;
import net.minecraft.class_2073;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5258;

import org.jetbrains.annotations.NotNull;

public class InteractControlTrigger extends CodecBackedTrigger<InteractControlTrigger.TriggerInstance>{
    public static  class TriggerInstance extends Instance{

        /**
         * On decoding, lists become sets through Set::copyOf, so duplicates collapse. On encoding,
         * they become ArrayLists again. An absent list decodes as an empty set.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            PLAYER_PREDICATE.forGetter(t -> t.method_27790()),
            AcuaCodecs.ITEM_PREDICATE_CODEC.optionalFieldOf("item", class_2073.field_9640).forGetter(t -> t.item),
            Codec.STRING.listOf().xmap(Set::copyOf, ArrayList::new).optionalFieldOf("control_tags", Set.of()).forGetter(t -> t.controlTags),
            class_2960.field_25139.listOf().xmap(Set::copyOf, ArrayList::new).optionalFieldOf("names", Set.of()).forGetter(t -> t.names)
        ).apply(instance, TriggerInstance::new));


        private final class_2073 item;
        private final Set<String> controlTags;
        private final Set<class_2960> names;

        public TriggerInstance(class_5258 player, class_2073 item, Set<String> controlTags,  Set<class_2960> names) {
            super(InteractControlTrigger.ID, CODEC, player);
            this.item = item;
            this.controlTags = controlTags;
            this.names = names;
        }


        public boolean matches(class_1799 item, Set<String> tagsOnControl, class_2960 name){
            if(!this.item.method_8970(item)){
                return false;
            }
            // Every tag on the control must appear in controlTags, not the reverse: with
            // controlTags {a, b}, a control tagged {a} passes, one tagged {a, c} fails, and an
            // untagged control passes.
            if(!controlTags.isEmpty() && !controlTags.containsAll(tagsOnControl)){
                return false;
            }
            // An empty names set accepts any control name; otherwise the name must be one of the
            // listed IDs.
            if(!names.isEmpty() && !names.contains(name)){
                return false;
            }

            return true;
        }
     }

    public static final class_2960 ID = AcuaTARDISGadgets.getID("interact_control");

    @Override
    public @NotNull class_2960 method_794() {
        return ID;
    }

    

    public void trigger(class_3222 player, class_1799 item, Set<String> tagsOnControl, class_2960 controlName){
        this.method_22510(player, t -> t.matches(item, tagsOnControl, controlName));
    }


    @Override
    protected Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }


    /**
     * The base class uses this when parsing fails; it equals an instance decoded from an empty
     * JSON object, since it uses the same defaults as CODEC.
     */
    @Override
    protected TriggerInstance createDummy() {
        return new TriggerInstance(class_5258.field_24388, class_2073.field_9640, Set.of(), Set.of());
    }
}
