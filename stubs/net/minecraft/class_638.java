// Stand-in for Minecraft ClientWorld: the client's copy of a dimension; its entities live in the client entity manager.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final class_5582<class_1297> field_27734 = new class_5582<>(); // entityManager
    private final class_5455 registries;
    private final class_7699 features;

    public class_638(class_5321<class_1937> key, class_2874 type, class_5455 registries, class_7699 features) {
        super(key, type, true);
        this.registries = registries;
        this.features = features;
    }

    public class_5577<class_1297> method_31592() { return field_27734.method_31866(); }

    /**
     * Builds a fresh list on each call, whereas Minecraft's client world returns its own live
     * player list.
     */
    public List<class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : field_27734.method_31866().method_31803()) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    public boolean method_8649(class_1297 entity) { // spawnEntity
        field_27734.addEntity(entity);
        return true;
    }

    public class_5455 method_30349() { return registries; }

    public class_7699 method_45162() { return features; }
}
