/*
 * Keeps a saved map from entity UUIDs to each entity's last known dimension and chunk, and whether
 * it is saved with a player, so a tracked entity can be found and loaded later. One instance per
 * server is stored through SavedDataHelper on the world from server.method_30002(), and every
 * change to the map calls method_80 so it gets saved. updateEntity refreshes entries already
 * tracked, loadEntity loads the recorded chunk to fetch the entity, and failed drops entries that
 * cannot be found unless they are flagged as saved with a player.
 */
package net.valvilor.acuatardisgadgets.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.mixin.common.PersistentEntitySectionManagerAccessor;
import net.valvilor.acuatardisgadgets.mixin.common.ServerLevelAccessor;
import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.valvilor.acuatardisgadgets.util.helpers.SavedDataHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_3194;
import net.minecraft.class_3218;
import net.minecraft.class_4844;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class AcuaEntityTracker extends SavedDataHelper.ModernSavedData{

    /**
     * Serialized as a list under "entities"; each element holds a "uuid" field next to the
     * EntityPos fields.
     */
    public static final Codec<AcuaEntityTracker> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(AcuaCodecs.createListSerializedMapCodec(class_4844.field_25122.fieldOf("uuid"),EntityPos.CODEC).fieldOf("entities").forGetter((tracker) -> {
           return tracker.entities;
        })).apply(instance, AcuaEntityTracker::new);
     });

    private static final String ID = "acuatardisgadgets_entity_tracker";
    
    protected final Map<UUID,EntityPos> entities;

    public AcuaEntityTracker(){
        this(new HashMap<>());
    }

    public AcuaEntityTracker(Map<UUID,EntityPos> entities){
        this.entities = entities;
    }

    /**
     * Returns the tracker stored under ID, creating an empty one through the no-argument
     * constructor when none exists yet.
     */
    public static AcuaEntityTracker getInstance(MinecraftServer server){
        return SavedDataHelper.computeIfAbsent(server.method_30002(), CODEC, AcuaEntityTracker::new, ID);
    }

    public boolean isTracking(class_1297 entity){
        return entities.containsKey(entity.method_5667());
    }

    /**
     * Replaces any earlier position for the same UUID.
     */
    public void startTracking(UUID id,EntityPos pos){
        entities.put(id, pos);
        this.method_80();
    }

    public void startTracking(class_1297 entity){
        startTracking(entity.method_5667(),new EntityPos( entity.method_37908().method_27983(), entity.method_31476(),EntityPos.isSavedWithPlayer(entity)));
    }

    /**
     * Marks the data changed even when the UUID was not tracked.
     */
    public void stopTracking(UUID id){
        entities.remove(id);
        this.method_80();
    }

    public void stopTracking(class_1297 entity){
        stopTracking(entity.method_5667());
    }

    /**
     * Always yields an empty result so loadEntity can return it directly. An untracked UUID, or
     * one flagged as saved with a player, leaves the map unchanged; any other entry is removed.
     */
    private Optional<class_1297> failed(UUID uuid){
        if(!entities.containsKey(uuid)){
            return Optional.empty();
        }
        if(entities.get(uuid).inPlayerData()){
            return Optional.empty();
        }
        entities.remove(uuid);
        this.method_80();
        return Optional.empty();
    }

    // Loads the chunk and keeps processing pending entity loads until its entities are loaded
    public static void loadAndWaitForEntities(class_3218 world, class_1923 pos) {
        // Returns at once when entities in that chunk are already loaded, so no chunk load is
        // forced.
        if (world.method_37116(pos.method_8324())) {
            return;
        }

        world.method_8497(pos.field_9181, pos.field_9180);
        // The task processes pending entity loads and, while the chunk's entities are still not
        // loaded, calls method_31815 for the chunk and returns false; it returns true once they
        // are loaded.
        world.method_8503().method_18857(() -> {
            ((PersistentEntitySectionManagerAccessor)((ServerLevelAccessor)world).getEntityManager()).callProcessPendingLoads();

            if (!world.method_37116(pos.method_8324())) {
                ((ServerLevelAccessor)world).getEntityManager().method_31815(pos, class_3194.field_44855);

                return false;
            } else {
                return true;
            }
        });
    }


    /**
     * An unknown UUID returns empty without touching the map. A missing world, or an entity still
     * absent after its chunk is loaded, goes through failed.
     */
    public Optional<class_1297> loadEntity(MinecraftServer server, UUID uuid){
        EntityPos pos = entities.get(uuid);
        if (pos == null) {
            return Optional.empty();
        }
        class_3218 world = server.method_3847(pos.dimension());
        if (world != null) {
            // Looks the entity up first, so the chunk is loaded only when the entity is not
            // already present.
            class_1297 entity = world.method_14190(uuid);
            if(entity == null){
                loadAndWaitForEntities(world, pos.chunk());
                entity = world.method_14190(uuid);
            }
            if(entity == null){
                return failed(uuid);
            }
            return Optional.of(entity);
        }else{
            return failed(uuid);
        }
        
    }

    public static record EntityPos(class_5321<class_1937> dimension, class_1923 chunk, boolean inPlayerData){
        public static final MapCodec<EntityPos> CODEC = RecordCodecBuilder.mapCodec((instance) -> {
            return instance.group(class_1937.field_25178.fieldOf("dimension").forGetter(EntityPos::dimension), AcuaCodecs.CHUNK_POS_CODEC.fieldOf("chunk").forGetter(EntityPos::chunk), Codec.BOOL.optionalFieldOf("in_player_data",false).forGetter(EntityPos::inPlayerData)).apply(instance, EntityPos::new);
        });

        public static boolean isSavedWithPlayer(class_1297 entity){
            return entity.method_5817();
        }


    }

    /**
     * Returns prevPos itself when dimension, chunk and the player flag are all unchanged, so
     * updateEntity can detect a change by identity; the dimension key is compared with ==.
     */
    protected static EntityPos getNewPos(class_1297 entity, class_1923 pos, EntityPos prevPos){
        if(entity.method_37908().method_27983() == prevPos.dimension() && pos.equals(prevPos.chunk()) && prevPos.inPlayerData() == EntityPos.isSavedWithPlayer(entity)){
            return prevPos;
        }else{
            return  new EntityPos( entity.method_37908().method_27983(), pos,EntityPos.isSavedWithPlayer(entity));
        }
    }


    public void updateEntity(class_1297 entity, class_1923 pos){
        EntityPos current = entities.get(entity.method_5667());
        if(current == null){
            return;
        }
        EntityPos newPos = getNewPos(entity,pos,current);
        // Only a new object from getNewPos causes a write and marks the data changed.
        if(newPos != current){
            entities.put(entity.method_5667(), newPos);
            this.method_80();
        }
        
    }
}
