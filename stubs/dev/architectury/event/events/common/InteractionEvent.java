// Stand-in for Architectury API: InteractionEvent (only what acuatardisgadgets calls; the host fires the events).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

public interface InteractionEvent {
    Event<LeftClickBlock> LEFT_CLICK_BLOCK = EventFactory.of(ls -> (p, h, pos, face) -> EventFactory.firstInterrupt(ls, l -> l.click(p, h, pos, face)));

    interface LeftClickBlock { EventResult click(class_1657 player, class_1268 hand, class_2338 pos, class_2350 face); }
}
