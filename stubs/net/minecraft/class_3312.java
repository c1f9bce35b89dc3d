// Stand-in for Minecraft: UserCache, the known profiles by name and by UUID (only what acuatardisgadgets calls).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_3312 {
    private final Map<String, GameProfile> byName = new ConcurrentHashMap<>();
    private final Map<UUID, GameProfile> byUuid = new ConcurrentHashMap<>();

    public void method_14508(GameProfile p) { byName.put(p.getName().toLowerCase(Locale.ROOT), p); byUuid.put(p.getId(), p); } // add
    public Optional<GameProfile> method_14515(String name) { return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT))); } // findByName
    public Optional<GameProfile> method_14512(UUID uuid) { return Optional.ofNullable(byUuid.get(uuid)); } // getByUuid
}
