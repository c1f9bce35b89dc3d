// Stand-in for Mojang Brigadier: LiteralArgumentBuilder (only what acuatardisgadgets calls).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    /**
     * Builds a plain CommandNode, not Brigadier's LiteralCommandNode.
     */
    @Override
    public CommandNode<S> build() {
        return build(literal, null, null);
    }
}
