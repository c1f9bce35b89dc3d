// Stand-in for the Mini TARDIS mod: TardisReference, a world's component naming the TARDIS whose interior it is.
package dev.enjarai.minitardis.component;

import dev.onyxstudios.cca.api.v3.component.Component;
import java.util.Optional;

public class TardisReference implements Component {
    Tardis tardis;

    public Optional<Tardis> getTardis() { return Optional.ofNullable(tardis); }
}
