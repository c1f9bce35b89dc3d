/*
 * Each registered TARDIS parser gets its own command branch under the given parent. The branch is
 * a literal named after the parser's registry key, followed by an argument node that uses that
 * parser's argument type and, if it has them, its suggestions. Each wrapper receives a callback
 * that resolves the TARDIS through that parser, and what it returns is attached as a child node or
 * as the executor. As a result, the same subcommands are repeated once per parser kind.
 */
package net.valvilor.acuatardisgadgets.argument;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.registry.TARDISParserRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class AnyTARDISArgumentServerType {
    public static final String INVALID_TARDIS_TK = AcuaTARDISGadgets.getID("any_tardis_argument").method_48747("argument", "invalid_tardis");
    /**
     * The rejected input passed to create() becomes the argument of the translated message.
     */
    public static final DynamicCommandExceptionType INVALID_TARDIS_EXCEPTION = new DynamicCommandExceptionType(o -> class_2561.method_43469(INVALID_TARDIS_TK, o));

    public static ArgumentBuilder<class_2168, ?> anyTARDIS(ArgumentBuilder<class_2168, ?> parent, String identifier, Wrapper<?>... toWrap) {
        for (var parser : TARDISParserRegistry.REGISTRY.registry().get().method_29722()) {
            net.valvilor.acuatardisgadgets.tardis.parser.TARDISParser<?, ?> actualParser = parser.getValue();

            RequiredArgumentBuilder<class_2168, ?> arg = class_2170.method_9244(identifier, actualParser.argumentType());

            if (actualParser.suggestions() != null) {
                arg = arg.suggests(actualParser.suggestions());
            }

            for (var wrap : toWrap) {
                // The lambda captures this iteration's parser and the same identifier the argument
                // was registered under, so each branch reads its own argument and resolves through
                // its own parser.
                var wrapped = wrap.wrap((ctx) -> actualParser.getTARDIS(ctx, identifier));
                // A result that is both a builder and a Command is attached both ways; a result of
                // any other type is ignored.
                if (wrapped instanceof ArgumentBuilder<?, ?>) {
                    arg.then((ArgumentBuilder<class_2168, ?>) wrapped);
                }
                if (wrapped instanceof Command<?>) {
                    arg.executes((Command<class_2168>) wrapped);
                }
            }

            parent.then(class_2170.method_9247(parser.getKey().method_29177().toString()).then(arg));
        }

        // The parent is returned after being mutated in place; with no registered parsers it comes
        // back unchanged.
        return parent;
    }

    @FunctionalInterface
    public interface TARDISParser {
        TARDIS getTARDIS(CommandContext<class_2168> ctx) throws CommandSyntaxException;
    }

    public interface Wrapper<T> {
        T wrap(TARDISParser parser);
    }
}
