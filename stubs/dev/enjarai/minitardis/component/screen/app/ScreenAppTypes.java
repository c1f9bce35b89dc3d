// Stand-in for the Mini TARDIS mod: ScreenAppTypes (only what acuatardisgadgets calls).
package dev.enjarai.minitardis.component.screen.app;

public final class ScreenAppTypes {
    public static final ScreenAppType<DimensionsApp> DIMENSIONS = new ScreenAppType<>(DimensionsApp::new);
}
