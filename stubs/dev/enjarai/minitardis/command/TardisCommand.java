// Stand-in for the Mini TARDIS mod: TardisCommand (only its suggestion of TARDIS ids, which acuatardisgadgets calls by reflection).
package dev.enjarai.minitardis.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import dev.enjarai.minitardis.component.ModComponents;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_2168;

public class TardisCommand {
    private static CompletableFuture<Suggestions> suggestTardii(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        ModComponents.TARDIS_HOLDER.get(context.getSource().method_9211().method_27728()).tardii.keySet().forEach(id -> builder.suggest(id.toString()));
        return builder.buildFuture();
    }
}
