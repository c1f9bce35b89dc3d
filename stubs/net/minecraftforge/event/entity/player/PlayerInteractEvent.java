// Stand-in for Forge: PlayerInteractEvent and the interactions the host posts on MinecraftForge.EVENT_BUS.
package net.minecraftforge.event.entity.player;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3965;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
    private final class_1657 player;
    private final class_1268 hand;
    private class_1269 cancellationResult = class_1269.field_5811;

    /**
     * No block position or face is taken, so the getPos and getFace of Forge's PlayerInteractEvent
     * are absent.
     */
    protected PlayerInteractEvent(class_1657 player, class_1268 hand) { this.player = player; this.hand = hand; }

    public class_1657 getEntity() { return player; }
    public class_1937 getLevel() { return player.method_37908(); }
    public class_1268 getHand() { return hand; }
    public class_1269 getCancellationResult() { return cancellationResult; }
    public void setCancellationResult(class_1269 result) { cancellationResult = result; }

    public static class EntityInteract extends PlayerInteractEvent {
        private final class_1297 target;

        public EntityInteract(class_1657 player, class_1268 hand, class_1297 target) { super(player, hand); this.target = target; }
        public class_1297 getTarget() { return target; }
    }

    public static class EntityInteractSpecific extends PlayerInteractEvent {
        private final class_1297 target;
        private final class_243 localPos;

        public EntityInteractSpecific(class_1657 player, class_1268 hand, class_1297 target, class_243 localPos) {
            super(player, hand);
            this.target = target;
            this.localPos = localPos;
        }
        public class_1297 getTarget() { return target; }
        public class_243 getLocalPos() { return localPos; }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        private final class_3965 hitVec;

        /**
         * Forge's RightClickBlock also lets listeners set useBlock and useItem results; this stub
         * keeps only the hit.
         */
        public RightClickBlock(class_1657 player, class_1268 hand, class_3965 hitVec) { super(player, hand); this.hitVec = hitVec; }
        public class_3965 getHitVec() { return hitVec; }
    }
}
