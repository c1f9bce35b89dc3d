// Stand-in for the Mini TARDIS mod: ConsoleComparatorBlock, the console's state comparator (a facing and a compare/subtract mode).
package dev.enjarai.minitardis.block.console;

import net.minecraft.class_2248;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2747;
import net.minecraft.class_4970;

public class ConsoleComparatorBlock extends class_2383 implements ConsoleInput {
    public static final class_2741.class_2769<class_2747> COMPARATOR_MODE = class_2741.class_2769.of("mode", class_2747.class);

    public ConsoleComparatorBlock(class_4970.class_2251 settings) { super(settings); }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11177, COMPARATOR_MODE); }
}
