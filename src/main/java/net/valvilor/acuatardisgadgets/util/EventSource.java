/*
 * Gives event code one view of where an event came from: a block position in a level, a block
 * entity, or an entity. Each view exposes a server, level, exact and block position, and the
 * underlying object. as() returns that object wrapped for the caller's chosen type.
 */
package net.valvilor.acuatardisgadgets.util;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.server.MinecraftServer;

public interface EventSource {
    MinecraftServer server();
    class_1937 level();
    class_243 pos();
    class_2338 blockPos();

    /**
     * A null source yields an empty Optional.
     */
    default <T> Optional<T> as() {
        try {
            return Optional.ofNullable((T) source());
        } catch (ClassCastException e) {
            return Optional.empty();
        }
    }

    Object source();

    /**
     * level() and blockPos() are the record components themselves; pos() and server() are derived
     * from them.
     */
    public record BlockSource(class_2338 blockPos, class_1937 level) implements EventSource {
        @Override
        public MinecraftServer server() {
            return level.method_8503();
        }

        @Override
        public class_243 pos() {
            return class_243.method_24955(blockPos);
        }

        @Override
        public Object source() {
            // Looked up in the level on every call rather than stored, so two calls can differ if
            // the block changes in between.
            return level.method_8320(blockPos);
        }
    }

    public record BlockEntitySource(class_2586 blockEntity) implements EventSource {
        @Override
        public MinecraftServer server() {
            // Returns null when method_11002 is false, so callers must handle a missing server for
            // such block entities.
            if(blockEntity.method_11002()) return blockEntity.method_10997().method_8503();
            else return null;
        }

        @Override
        public class_1937 level() {
            return blockEntity.method_10997();
        }

        @Override
        public class_243 pos() {
            // Derived from the block entity's block position, the same value blockPos() returns.
            return class_243.method_24955(blockPos());
        }

        @Override
        public class_2338 blockPos() {
            return blockEntity.method_11016();
        }

        @Override
        public Object source() {
            return blockEntity;
        }
    }

    /**
     * Every accessor asks the entity when it is called, so the values follow the entity as it
     * moves or changes level.
     */
    public record EntitySource(class_1297 entity) implements EventSource {
        @Override
        public MinecraftServer server() {
            return entity.method_5682();
        }

        @Override
        public class_1937 level() {
            return entity.method_37908();
        }

        @Override
        public class_243 pos() {
            return entity.method_19538();
        }

        @Override
        public class_2338 blockPos() {
            return entity.method_24515();
        }

        @Override
        public Object source() {
            return entity;
        }
    }
}
