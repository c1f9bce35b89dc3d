// Stand-in for Mojang Brigadier: CommandSyntaxException (only what acuatardisgadgets calls).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(null, null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    // With a line: up to ten characters before the error, then <--[HERE].
    @Override
    public String getMessage() {
        if (input == null) return message.getString();
        // Unlike Brigadier, a cursor past the input's end is not clamped.
        return message.getString() + " at position " + cursor + ": " + (cursor > 10 ? "..." : "") + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]";
    }
}
