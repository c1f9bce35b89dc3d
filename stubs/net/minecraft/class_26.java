// Stand-in for Minecraft PersistentStateManager: saved data by name, read from and written to <dir>/<name>.dat.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loaded = new ConcurrentHashMap<>();
    private final File dir;

    public class_26(File dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_20786(Function<class_2487, T> reader, String id) {
        T state = (T) loaded.get(id);
        if (state == null) {
            File file = new File(dir, id + ".dat");
            if (!file.isFile()) return null;
            try {
                state = reader.apply(class_2507.method_10633(file).method_10562("data"));
            } catch (IOException e) {
                // A read failure throws here; Minecraft logs it and returns null instead.
                throw new UncheckedIOException(e);
            }
            loaded.put(id, state);
        }
        return state;
    }

    public <T extends class_18> T method_17924(Function<class_2487, T> reader, Supplier<T> supplier, String id) {
        T state = method_20786(reader, id);
        if (state == null) {
            state = supplier.get();
            loaded.put(id, state);
        }
        return state;
    }

    public void method_17916(String id, class_18 state) {
        loaded.put(id, state);
    }

    public void method_125() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            class_2487 nbt = new class_2487();
            nbt.method_10566("data", state.method_75(new class_2487()));
            dir.mkdirs();
            try {
                class_2507.method_10634(nbt, new File(dir, id + ".dat"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            state.saved();
        });
    }
}
