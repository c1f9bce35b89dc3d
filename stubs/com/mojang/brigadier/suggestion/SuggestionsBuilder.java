// Stand-in for Mojang Brigadier: SuggestionsBuilder (only what acuatardisgadgets and the stand-ins call).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public String getRemaining() {
        return input.substring(start);
    }

    // A word already typed in full is not suggested again.
    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(getRemaining())) result.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        // Unlike Brigadier, the result is neither sorted nor freed of duplicates.
        return CompletableFuture.completedFuture(new Suggestions(result));
    }
}
