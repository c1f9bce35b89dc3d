// Stand-in for the Mini TARDIS mod: ScreenAppType, a kind of screen app and how to make one.
package dev.enjarai.minitardis.component.screen.app;

import java.util.function.Supplier;

public record ScreenAppType<T extends ScreenApp>(Supplier<T> factory) { }
