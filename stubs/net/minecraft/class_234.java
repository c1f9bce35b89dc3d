// Stand-in for Minecraft TimerCallback and its Serializer (id, class, NBT form of a callback).
package net.minecraft;

public interface class_234<T> {
    void method_974(T server, class_236<T> events, long time);

    abstract class class_235<T, C extends class_234<T>> {
        private final class_2960 id;

        /**
         * callbackClass is ignored here, while Minecraft keeps it to look a serializer up by
         * callback class.
         */
        public class_235(class_2960 id, Class<?> callbackClass) {
            this.id = id;
        }

        public class_2960 method_978() {
            return id;
        }

        public abstract void method_975(class_2487 nbt, C callback);

        public abstract C method_976(class_2487 nbt);
    }
}
