// Stand-in for Architectury API: Event (only what acuatardisgadgets calls).
package dev.architectury.event;

public interface Event<T> {
    T invoker();
    void register(T listener);
    void unregister(T listener);
    boolean isRegistered(T listener);
    void clearListeners();
}
