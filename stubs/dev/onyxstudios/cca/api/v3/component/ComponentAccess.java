// Stand-in for Cardinal Components API: ComponentAccess (worlds implement it to give their components).
package dev.onyxstudios.cca.api.v3.component;

public interface ComponentAccess {
    default <C extends Component> C getComponent(ComponentKey<C> key) { return key.get(this); }
}
