// Stand-in for Tardis Refined: CoordinateButton, the axis a coordinate control moves.
package whocraft.tardis_refined.common.tardis.control.flight;

public enum CoordinateButton { X, Y, Z }
