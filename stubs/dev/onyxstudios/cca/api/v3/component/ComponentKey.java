// Stand-in for Cardinal Components API: ComponentKey (one component per provider, made by the key's factory on first use).
package dev.onyxstudios.cca.api.v3.component;

import com.google.common.collect.MapMaker;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.Function;
import net.minecraft.class_2960;

public final class ComponentKey<C extends Component> {
    private final class_2960 id;
    private final Function<Object, ? extends C> factory;
    private final Map<Object, C> components = new MapMaker().weakKeys().makeMap();

    /** The factory answers null for providers that do not carry this component. */
    public ComponentKey(class_2960 id, Function<Object, ? extends C> factory) { this.id = id; this.factory = factory; }

    public C get(Object provider) {
        C c = components.computeIfAbsent(provider, factory);
        if (c == null) throw new NoSuchElementException(provider + " has no component " + id);
        return c;
    }
}
