package net.valvilor.acuatardisgadgets.client.callback;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.client.gui.dimension_preview.DimensionPreview;
import net.valvilor.acuatardisgadgets.util.helpers.EventHelper;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_5321;

/**
 * Semi-optional method for providing previews.
 * The first listener that returns a non-empty preview wins.
 */
@FunctionalInterface
public interface ClientDimensionPreview {
    /**
     * Folds every registered listener into a single invoker that callers use. A listener returning
     * empty passes the key on to the next one rather than ending the lookup.
     */
    Event<ClientDimensionPreview> EVENT =
            EventFactory.of(events -> (minecraft, dimension) -> EventHelper.firstOptionalWithValue(events.stream(),
                    event -> event.getPreview(minecraft, dimension)));

    /**
     * @param minecraft the game instance
     * @param key the key of the dimension to fetch the preview for
     * @return an empty optional, to defer the fetching to another listener, or an optional dimension preview.
     * */
    Optional<DimensionPreview> getPreview(class_310 minecraft, class_5321<class_1937> key);
}
