/*
 * Prioritised event that maps a TARDIS target to a target outside it.
 * EventHelper.createWithPriority hands the invoker its listeners as a Stream, already ordered by
 * priority, and the first listener that returns a non-empty Optional decides the result.
 */
package net.valvilor.acuatardisgadgets.callback;

import java.util.Optional;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.util.EventWithPriority;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.EventHelper;
import net.minecraft.server.MinecraftServer;

public interface GetOutsideTargetCallback {
	EventWithPriority<GetOutsideTargetCallback> EVENT = EventHelper.createWithPriority((Stream<GetOutsideTargetCallback> events) -> (server, tardis) ->
			EventHelper.firstOptionalWithValue(events, x -> x.getOutsideDimension(server, tardis)));
	
	Optional<TARDISTarget> getOutsideDimension(MinecraftServer server, TARDISTarget tardis);
}
