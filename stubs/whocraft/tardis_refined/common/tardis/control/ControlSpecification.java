// Stand-in for Tardis Refined: ControlSpecification, a control's place in a console theme.
package whocraft.tardis_refined.common.tardis.control;

public record ControlSpecification(Control control) {}
