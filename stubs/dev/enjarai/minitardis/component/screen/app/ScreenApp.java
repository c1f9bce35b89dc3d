// Stand-in for the Mini TARDIS mod: ScreenApp, an app installed on the console screen.
package dev.enjarai.minitardis.component.screen.app;

public interface ScreenApp { }
