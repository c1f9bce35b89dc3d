// Stand-in for the Mini TARDIS mod: ConsoleInput, a console block a player works.
package dev.enjarai.minitardis.block.console;

public interface ConsoleInput { }
