// Stand-in for Mojang Brigadier: ParseResults, a parsed line ready to execute or to complete.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;

public class ParseResults<S> {
    final CommandContext<S> context;
    final CommandNode<S> node;
    final StringReader reader;
    /**
     * A list here; Brigadier keeps these errors in a map keyed by node.
     */
    final List<CommandSyntaxException> exceptions;
    final CommandNode<S> parent; // the node whose child node is, when node was read (from start on), else null
    final int start;
    ParseResults(CommandContext<S> context, CommandNode<S> node, StringReader reader, List<CommandSyntaxException> exceptions, CommandNode<S> parent, int start) {
        this.context = context;
        this.node = node;
        this.reader = reader;
        this.exceptions = exceptions;
        this.parent = parent;
        this.start = start;
    }

    // Worse when input is left over, then when errors were met.
    int rank() {
        return (reader.canRead() ? 2 : 0) + (exceptions.isEmpty() ? 0 : 1);
    }
}
