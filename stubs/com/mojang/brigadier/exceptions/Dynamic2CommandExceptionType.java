// Stand-in for Mojang Brigadier: Dynamic2CommandExceptionType (only what acuatardisgadgets calls).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class Dynamic2CommandExceptionType {
    private final Function function;

    public Dynamic2CommandExceptionType(Function function) {
        this.function = function;
    }

    public CommandSyntaxException create(Object a, Object b) {
        return new CommandSyntaxException(function.apply(a, b));
    }

    public interface Function {
        Message apply(Object a, Object b);
    }
}
