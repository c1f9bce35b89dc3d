// Stand-in for Minecraft: UserCache, the known profiles by name and by UUID, kept in a file of the game folder (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_3312 {
    private static final Gson GSON = new Gson();
    private final Map<String, GameProfile> byName = new ConcurrentHashMap<>();
    private final Map<UUID, GameProfile> byUuid = new ConcurrentHashMap<>();
    private final File cacheFile;

    // The profiles saved in cacheFile by an earlier run come back.
    public class_3312(File cacheFile) {
        this.cacheFile = cacheFile;
        if (!cacheFile.exists()) return;
        try {
            for (JsonElement e : GSON.fromJson(Files.readString(cacheFile.toPath()), JsonArray.class)) {
                JsonObject o = e.getAsJsonObject();
                put(new GameProfile(UUID.fromString(o.get("uuid").getAsString()), o.get("name").getAsString()));
            }
        } catch (IOException e) {
            // A read failure throws here; the real cache logs it and goes on.
            throw new UncheckedIOException(e);
        }
    }

    private void put(GameProfile p) { byName.put(p.getName().toLowerCase(Locale.ROOT), p); byUuid.put(p.getId(), p); }

    // add: the profile is known from now on, and the file is written again.
    public synchronized void method_14508(GameProfile p) {
        put(p);
        JsonArray all = new JsonArray();
        for (GameProfile known : byUuid.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", known.getName());
            o.addProperty("uuid", known.getId().toString());
            all.add(o);
        }
        try {
            Files.writeString(cacheFile.toPath(), GSON.toJson(all));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    /**
     * Unknown names are never looked up remotely here, unlike the real cache.
     */
    public Optional<GameProfile> method_14515(String name) { return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT))); } // findByName
    public Optional<GameProfile> method_14512(UUID uuid) { return Optional.ofNullable(byUuid.get(uuid)); } // getByUuid
}
