/*
 * Event that lets listeners supply the default security manager for a TARDIS. The combined invoker
 * asks each listener in list order through create and returns the first non-empty Optional it
 * gets. The markNeedsSaving callback is handed on unchanged, so the chosen manager can use it to
 * flag its TARDIS for saving.
 */
package net.valvilor.acuatardisgadgets.callback;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import java.util.List;
import java.util.Optional;

import net.valvilor.acuatardisgadgets.tardis.DefaultTARDISSecurityManager;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.util.helpers.EventHelper;

/**
 * Called when creating default {@link DefaultTARDISSecurityManager}s.<br>
 * If multiple events exist, the first non-empty optional is chosen.
 */
public interface CreateDefaultSecurityManager {
	Event<CreateDefaultSecurityManager> EVENT = EventFactory.of((List<CreateDefaultSecurityManager> events) -> (tardis, markNeedsSaving) ->
			EventHelper.firstOptionalWithValue(events.stream(), x -> x.create(tardis, markNeedsSaving)));
	
	Optional<DefaultTARDISSecurityManager> create(TARDIS tardis, Runnable markNeedsSaving);
}
