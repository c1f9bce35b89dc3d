// Stand-in for the Mini TARDIS mod: FlightState, one step of a TARDIS's flight, and the codecs of every known state.
package dev.enjarai.minitardis.component.flight;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import dev.enjarai.minitardis.component.Tardis;
import java.util.Map;
import net.minecraft.class_2960;

// No default methods here: the state classes must not start this interface's static init (the codec map reads their IDs).
public interface FlightState {
    Map<class_2960, Codec<? extends FlightState>> ALL = Map.ofEntries(
            Map.entry(LandedState.ID, Codec.unit(new LandedState())),
            Map.entry(TakingOffState.ID, Codec.INT.fieldOf("ticks_passed").codec().xmap(TakingOffState::new, s -> s.ticksPassed)),
            Map.entry(FlyingState.ID, Codec.INT.fieldOf("ticks_passed").codec().xmap(FlyingState::new, s -> s.ticksPassed)),
            Map.entry(DriftingState.ID, Codec.unit(new DriftingState())),
            Map.entry(SuspendedFlightState.ID, Codec.unit(new SuspendedFlightState())),
            Map.entry(SearchingForLandingState.ID, RecordCodecBuilder.<SearchingForLandingState>create(i -> i.group(
                    Codec.BOOL.fieldOf("crashing").forGetter(s -> s.crashing),
                    Codec.INT.fieldOf("error_distance").forGetter(s -> s.errorDistance)).apply(i, SearchingForLandingState::new))),
            Map.entry(LandingState.ID, Codec.INT.fieldOf("ticks_passed").codec().xmap(LandingState::new, s -> s.ticksPassed)),
            Map.entry(CrashingState.ID, Codec.INT.fieldOf("ticks_passed").codec().xmap(CrashingState::new, s -> s.ticksPassed)),
            Map.entry(CrashedState.ID, Codec.unit(new CrashedState())),
            Map.entry(DisabledState.ID, Codec.unit(new DisabledState())),
            Map.entry(BootingUpState.ID, Codec.INT.fieldOf("ticks_passed").codec().xmap(BootingUpState::new, s -> s.ticksPassed)));

    FlightState tick(Tardis tardis);

    class_2960 id();
}
