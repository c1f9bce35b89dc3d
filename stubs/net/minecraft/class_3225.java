// Stand-in for Minecraft ServerPlayerInteractionManager: a player's game mode and the server side of using blocks, items and entities and hitting blocks (posting the Forge and Architectury events on the way).
package net.minecraft;

import dev.architectury.event.events.common.InteractionEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class class_3225 {
    private final class_3222 player;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    public class_1934 method_14257() {
        return gameMode;
    }

    // Right click on a block (not with an item of a disabled feature): the Forge event may decide it; else the block state's onUse, then the held item on the block.
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        if (!stack.method_45435(world.method_45162())) return class_1269.field_5811;
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        // Block onUse runs here even when the player sneaks with an item in hand; the real manager
        // skips it then.
        class_1269 result = world.method_8320(hit.method_17777()).method_26174(world, player, hand, hit);
        if (result.method_23665() || stack.method_7960()) return result;
        return stack.method_7909().method_7884(new class_1838(player, hand, hit));
    }

    // Right click with an item in the air (items of disabled features do nothing).
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        return stack.method_7960() || !stack.method_45435(world.method_45162()) ? class_1269.field_5811 : stack.method_7909().method_7836(world, player, hand).method_5467();
    }

    // Right click on an entity at a point of it: the Forge events may decide it; else the entity reacts.
    public class_1269 interactEntity(class_1297 entity, class_1268 hand, class_243 hitPos) {
        PlayerInteractEvent.EntityInteractSpecific specific = new PlayerInteractEvent.EntityInteractSpecific(player, hand, entity, hitPos);
        if (MinecraftForge.EVENT_BUS.post(specific)) return specific.getCancellationResult();
        class_1269 result = entity.method_5664(player, hitPos, hand);
        if (result.method_23665()) return result;
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, hand, entity);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        return entity.method_5688(player, hand);
    }

    // Left click on a block: the left-click event hears of it first.
    public void method_14263(class_2338 pos, class_2350 face) {
        // Only the event fires here; no mining starts.
        InteractionEvent.LEFT_CLICK_BLOCK.invoker().click(player, class_1268.field_5808, pos, face);
    }
}
