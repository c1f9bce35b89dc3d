// Stand-in for Architectury API: PlayerEvent (only what acuatardisgadgets calls; the host fires the events).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import org.jetbrains.annotations.Nullable;

public interface PlayerEvent {
    Event<ChangeDimension> CHANGE_DIMENSION = EventFactory.of(ls -> (p, from, to) -> ls.forEach(l -> l.change(p, from, to)));
    Event<AttackEntity> ATTACK_ENTITY = EventFactory.of(ls -> (p, w, e, h, hit) -> EventFactory.firstInterrupt(ls, l -> l.attack(p, w, e, h, hit)));

    interface ChangeDimension { void change(class_3222 player, class_5321<class_1937> oldLevel, class_5321<class_1937> newLevel); }
    interface AttackEntity { EventResult attack(class_1657 player, class_1937 level, class_1297 target, class_1268 hand, @Nullable class_239 result); }
}
