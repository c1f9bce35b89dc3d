// Stand-in for the AIT mod: FuelHandler, the artron fuel tank and power switch of a TARDIS.
package dev.amble.ait.core.tardis.handler;

import dev.amble.ait.core.tardis.handler.travel.TravelHandler;

public class FuelHandler {
    public static final double MAX_FUEL = 50000;
    private double fuel = MAX_FUEL;
    public boolean power = true;

    public static double getPerTickFuelCost(TravelHandler travel) { return travel.speed(); }

    public double getCurrentFuel() { return fuel; }
    public double getMaxFuel() { return MAX_FUEL; }
    public void setCurrentFuel(double fuel) { this.fuel = Math.max(0, Math.min(MAX_FUEL, fuel)); }
    public boolean hasPower() { return power && fuel > 0; }
}
