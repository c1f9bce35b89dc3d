// Stand-in for Minecraft BlockItem (intermediary class_1747) (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.Map;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public void method_7713(Map<class_2248, class_1792> map, class_1792 item) { map.put(block, item); } // appendBlocks

    @Override
    public String method_7876() { return block.method_9539(); }

    // useOnBlock: places the block's placement state and uses up one item unless the player is creative
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1750 ctx = new class_1750(context);
        class_2680 state = block.method_9605(ctx);
        // Unlike Minecraft, there is no free-space check, placing sound or onPlaced call here.
        if (state == null || !ctx.method_8045().method_8652(ctx.method_8037(), state, 11)) return class_1269.field_5814;
        if (ctx.method_8036() == null || !ctx.method_8036().method_7337()) ctx.method_8041().method_7934(1);
        return class_1269.field_5812;
    }
}
