/*
 * Declares an Architectury event for a player interacting with an entity. Its combined invoker
 * asks listeners in turn and returns the first result that is not PASS.
 */
package net.valvilor.acuatardisgadgets.callback;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public interface PlayerEntityInteractEvent {
    Event<PlayerEntityInteractEvent> EVENT = EventFactory.of((events) -> (player, level, hand, target, hitPos) -> {
        for (PlayerEntityInteractEvent event : events) {
            InteractionResult result = event.interactionResult(player, level, hand, target, hitPos);

            // Any other result, such as SUCCESS or FAIL, ends the loop, so later listeners are
            // never asked.
            if (result != InteractionResult.PASS) {
                return result;
            }
        }

        // Reached with no listeners or when all pass.
        return InteractionResult.PASS;
    });

    InteractionResult interactionResult(Player player, Level level, InteractionHand hand, Entity target, @Nullable Vec3 hitPos);
}
