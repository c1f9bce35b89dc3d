// Stand-in for Tardis Refined: CommandHelper (only the TARDIS suggestions).
package whocraft.tardis_refined.common.util;

import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.stream.StreamSupport;
import net.minecraft.class_2168;
import net.minecraft.class_2172;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;

public class CommandHelper {
    public static final SuggestionProvider<class_2168> SUGGEST_TARDISES = (context, builder) -> class_2172.method_9264(
            StreamSupport.stream(context.getSource().method_9211().method_3738().spliterator(), false)
                    .filter(level -> TardisLevelOperator.get(level).isPresent()).map(level -> level.method_27983().method_29177().toString()), builder);
}
