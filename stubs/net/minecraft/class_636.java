// Stand-in for Minecraft ClientPlayerInteractionManager: menu button clicks and menu closing go to the server
// through hooks that the start code sets (in-process transport); unset hooks drop the message.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

public class class_636 {
    public BiConsumer<Integer, Integer> clickButtonSink = (syncId, buttonId) -> {};
    public IntConsumer closeMenuSink = syncId -> {};

    public void method_2900(int syncId, int buttonId) { clickButtonSink.accept(syncId, buttonId); } // clickButton
}
