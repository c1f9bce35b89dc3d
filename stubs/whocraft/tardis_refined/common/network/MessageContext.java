// Stand-in for Tardis Refined: MessageContext, who sent a packet.
package whocraft.tardis_refined.common.network;

import net.minecraft.class_1657;

public class MessageContext {
    private final class_1657 player;

    public MessageContext(class_1657 player) {
        this.player = player;
    }

    public class_1657 getPlayer() {
        return player;
    }
}
