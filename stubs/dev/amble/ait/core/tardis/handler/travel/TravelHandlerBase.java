// Stand-in for the AIT mod: TravelHandlerBase, where a TARDIS is, where it goes and its travel state.
package dev.amble.ait.core.tardis.handler.travel;

import dev.amble.lib.data.CachedDirectedGlobalPos;
import java.util.function.Function;

public abstract class TravelHandlerBase {
    public enum State { LANDED, DEMAT, FLIGHT, MAT }

    protected CachedDirectedGlobalPos position, destination;
    protected State state = State.LANDED;

    protected TravelHandlerBase(CachedDirectedGlobalPos position) {
        this.position = destination = position;
    }

    public CachedDirectedGlobalPos position() { return position; }
    public CachedDirectedGlobalPos destination() { return destination; }
    public void destination(Function<CachedDirectedGlobalPos, CachedDirectedGlobalPos> change) { destination = change.apply(destination); }
    public State getState() { return state; }
}
