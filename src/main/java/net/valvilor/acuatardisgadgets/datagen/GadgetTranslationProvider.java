/*
 * Supplies the English text for the mod's translation keys during data generation, adding every
 * key-to-string pair in a single pass through generateTranslations. Keys come from four kinds of
 * source. Blocks and items have keys the builder derives itself. Other keys are constants or
 * suppliers held by the classes that display the text. Permission keys are built from registry
 * entries, and dimension keys are plain literal strings. Strings containing %s are formats whose
 * placeholders are filled, in order, by the arguments supplied wherever the key is used.
 */
package net.valvilor.acuatardisgadgets.datagen;

import dev.architectury.platform.Platform;

import java.util.concurrent.CompletableFuture;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.GadgetItems;
import net.valvilor.acuatardisgadgets.argument.AnyTARDISArgumentServerType;
import net.valvilor.acuatardisgadgets.block.DimensionSelectorBlock;
import net.valvilor.acuatardisgadgets.block.SecurityManagerBlock;
import net.valvilor.acuatardisgadgets.block.entity.encoder.BlockEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.block.entity.encoder.StructureEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.client.gui.DestinationEncoderScreen;
import net.valvilor.acuatardisgadgets.client.gui.FixedDestinationEncoderScreen;
import net.valvilor.acuatardisgadgets.client.gui.SecurityManagerPermissionScreen;
import net.valvilor.acuatardisgadgets.client.gui.TelepathicCircuitScreen;
import net.valvilor.acuatardisgadgets.command.PermissionCommand;
import net.valvilor.acuatardisgadgets.item.StattenheimRemote;
import net.valvilor.acuatardisgadgets.item.TARDISCompass;
import net.valvilor.acuatardisgadgets.item.TARDISLinkedItem;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.screen.FixedDestinationEncoderMenu;
import net.valvilor.acuatardisgadgets.screen.TelepathicCircuitScreenHandler;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.targets.ConsumeFinder;
import net.valvilor.acuatardisgadgets.targets.DeathPointFinder;
import net.valvilor.acuatardisgadgets.targets.ItemReadingFinder;
import net.valvilor.acuatardisgadgets.targets.LocalWorldFinder;
import net.valvilor.acuatardisgadgets.targets.LodestoneTargetFinder;
import net.valvilor.acuatardisgadgets.targets.MapTargetFinder;
import net.valvilor.acuatardisgadgets.targets.PlayerFromItemFinder;
import net.valvilor.acuatardisgadgets.targets.SpawnFinder;
import net.valvilor.acuatardisgadgets.targets.TARDISFinder;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.class_7225;

public class GadgetTranslationProvider extends FabricLanguageProvider {

    /**
     * Only dataOutput is forwarded; registryLookup is neither stored nor passed on, so no entry
     * here depends on registry contents.
     */
    public GadgetTranslationProvider(FabricDataOutput dataOutput, CompletableFuture<class_7225.class_7874> registryLookup) {
        super(dataOutput);
    }

    @Override
    public void generateTranslations(FabricLanguageProvider.TranslationBuilder adder) {
        // The add overload for a block derives the key from the block; the item entries further
        // down use the one for an item.
        adder.add(GadgetBlocks.TELEPATHIC_CIRCUIT.get(), "Telepathic Circuit");
        adder.add(GadgetBlocks.DESTINATION_ENCODER.get(), "Destination Encoder");
        adder.add(GadgetBlocks.BIOME_ENCODER.get(), "Biome Encoder");
        adder.add(GadgetBlocks.STRUCTURE_ENCODER.get(), "Structure Encoder");
        adder.add(GadgetBlocks.ENTITY_ENCODER.get(), "Entity Encoder");
        adder.add(GadgetBlocks.SPECIFIC_ENTITY_ENCODER.get(), "Specific Entity Encoder");
        adder.add(GadgetBlocks.BLOCK_ENCODER.get(), "Block Encoder");
        adder.add(GadgetBlocks.SECURITY_MANAGER.get(), "Security Manager");
        adder.add(GadgetBlocks.DIMENSION_SELECTOR.get(), "Dimension Selector");

        // One entry per listed TARDIS state, with each key obtained from that state's getTK. Only
        // the states named here get text from this provider.
        adder.add(TARDIS.State.IDLE.getTK(), "TARDIS is idle");
        adder.add(TARDIS.State.TAKEOFF.getTK(), "TARDIS is taking off");
        adder.add(TARDIS.State.LANDING.getTK(), "TARDIS is landing");
        adder.add(TARDIS.State.MID_FLIGHT.getTK(), "TARDIS is in flight");
        adder.add(TARDIS.State.SUSPENDED_FLIGHT.getTK(), "TARDIS is in suspended flight");
        adder.add(TARDIS.State.POWERED_DOWN.getTK(), "TARDIS is powered down");
        adder.add(TARDIS.State.REDECORATING.getTK(), "TARDIS is redecorating");
        adder.add(TARDIS.State.BROKEN.getTK(), "TARDIS is broken");
        adder.add(TARDIS.State.REAL_WORLD_FLIGHT.getTK(), "TARDIS is flying manually");

        // These two use the add overload for an item, so their keys are derived from the item
        // objects.
        adder.add(GadgetItems.TARDIS_COMPASS.get(), "TARDIS Compass");
        adder.add(GadgetItems.STATTENHEIM_REMOTE.get(), "Stattenheim Remote");

        // Some keys are held as suppliers and read with get(), others are plain constants; the add
        // call is the same either way, but the supplier must be readable when datagen runs.
        adder.add(StattenheimRemote.CALL_REJECTED_TK.get(), "Call rejected: %s");
        adder.add(StattenheimRemote.TRAVEL_SUCCESS_TK.get(), "TARDIS is on its way");

        adder.add(TARDISCompass.UNKNOWN_TK.get(), "???");
        adder.add(TARDISCompass.DIM_TK.get(), "Dimension: %s");
        adder.add(TARDISCompass.POS_TK.get(), "Coordinates: %s");

        // The entries with %s expect one argument from the sender of the message; the failure
        // lines without %s take none.
        adder.add(TARDISLinkedItem.LINK_SUCCESS_TK, "Successfully linked compass to %s");
        adder.add(TARDISLinkedItem.LINK_FAIL_NO_TARDIS_TK, "Failed to link, no TARDIS found!");
        adder.add(TARDISLinkedItem.LINK_FAIL_ALREADY_LINKED_TK, "Failed to link, already linked to %s!");
        adder.add(TARDISLinkedItem.LINK_FAIL_NO_PERMISSION_TK, "Failed to link, the TARDIS does not trust you!");
        adder.add(TARDISPermission.NO_PERMISSION_TK, "The TARDIS does not trust you!");
        adder.add(TARDISLinkedItem.LINKED_TK, "Linked to: %s");
        adder.add(TARDISLinkedItem.UNLINKED_TK, "Unlinked");

        // Three space-separated placeholders; for example, arguments 10, 64, -4 render as "10 64
        // -4". UNKNOWN_Y_TK supplies a lone ? as text.
        adder.add(TARDISTarget.POS_WRAPPER_TK, "%s %s %s");
        adder.add(TARDISTarget.UNKNOWN_Y_TK, "?");

        adder.add(TelepathicCircuitScreen.SCAN_TK, "Scan");
        adder.add(TelepathicCircuitScreen.SELECT_TK, "Select");
        // Five placeholders filled in order, the last three labelled X, Y and Z; for example,
        // arguments A, B, 1, 2, 3 give "A, B, X: 1, Y: 2, Z: 3".
        adder.add(TelepathicCircuitScreen.NARRATE_POS_TK, "%s, %s, X: %s, Y: %s, Z: %s");
        adder.add(TelepathicCircuitScreen.ERROR_TK, "Error: %s");
        adder.add(TelepathicCircuitScreen.SCANNING_TK, "TARDIS is searching...");
        // These error keys belong to the screen handler rather than the screen above, and both are
        // read through suppliers.
        adder.add(TelepathicCircuitScreenHandler.ERROR_CANNOT_SCAN_TK.get(), "Scan rejected by TARDIS");
        adder.add(TelepathicCircuitScreenHandler.ERROR_NO_TARDIS_TK.get(), "Unable to find TARDIS");

        // Finder messages follow, grouped by the finder class that owns each key.
        adder.add(ConsumeFinder.NOT_ENOUGH_DURABILITY_TK.get(), "Not enough durability!");
        adder.add(ConsumeFinder.NOT_ENOUGH_ITEMS_TK.get(), "Not enough items!");

        adder.add(DeathPointFinder.LAST_DEATH_TK.get(), "Last Death");
        adder.add(DeathPointFinder.NOT_DIED_YET_TK.get(), "You haven't died yet, good job!");

        adder.add(LodestoneTargetFinder.NOT_PRESENT.get(), "Lodestone not present!");
        adder.add(LodestoneTargetFinder.NO_DATA_TK.get(), "No lodestone data!");

        adder.add(MapTargetFinder.NO_DATA_TK.get(), "No map data!");

        adder.add(PlayerFromItemFinder.NO_DATA_TK.get(), "No player data!");
        adder.add(PlayerFromItemFinder.NOT_VALID_UUID_TK.get(), "Not a valid UUID: %s");

        adder.add(ItemReadingFinder.NO_DATA_TK.get(), "Requested data not found!");
        adder.add(ItemReadingFinder.UNKNOWN_TK.get(), "Unknown");

        adder.add(LocalWorldFinder.NOT_FOUND_TK, "No target found!");
        adder.add(LocalWorldFinder.NOT_IN_ANY_WORLD_TK, "Not in any world!");
        adder.add(LocalWorldFinder.NO_STARTING_POS_TK, "No search starting position available!");

        adder.add(SpawnFinder.SPAWN_TK.get(), "Spawn");
        // Takes one argument: with the name N it reads "N's Spawn", while SPAWN_TK above takes
        // none.
        adder.add(SpawnFinder.SPAWN_PLAYER_TK.get(), "%s's Spawn");

        adder.add(TARDISFinder.NO_TARDIS_TK, "Item not bound to any TARDIS!");
        adder.add(TARDISFinder.TARDIS_IN_FLIGHT_TK, "TARDIS is in flight!");

        // Two name variants, one filled with a player name through %s and one with no argument.
        adder.add(TARDIS.TARDIS_NAME_BY_PLAYER_TK, "%s's TARDIS");
        adder.add(TARDIS.TARDIS_NAME_TK, "TARDIS");

        adder.add(TARDIS.TARDIS_NOT_ENOUGH_FUEL_TK, "Not enough fuel");
        // TARDIS_NO_ROUTE has no _TK suffix but is added the same way, with one %s argument.
        adder.add(TARDIS.TARDIS_NO_ROUTE, "TARDIS does not know how to travel to %s");

        adder.add(DestinationEncoderScreen.ENCODE_TK, "Encode");

        // Labels for the two menu options that this menu's keys name.
        adder.add(FixedDestinationEncoderMenu.APPEND_TK, "Append");
        adder.add(FixedDestinationEncoderMenu.REPLACE_TK, "Replace");

        adder.add(FixedDestinationEncoderScreen.WAYPOINT_NAME_TK, "Waypoint Name");

        // Both encoder block entity keys are suppliers, hence get().
        adder.add(BlockEncoderBlockEntity.NO_POI.get(), "No point of interest detected");
        adder.add(StructureEncoderBlockEntity.NO_STRUCTURE.get(), "No structure detected");

        // Each permission label is keyed by TARDISPermissionRegistry.getTK applied to the registry
        // entry's own key, so the text follows the registered id rather than a separate constant.
        adder.add(TARDISPermissionRegistry.getTK(TARDISPermissionRegistry.COMPASS_LINK.getKey()), "Link TARDIS compass");
        adder.add(TARDISPermissionRegistry.getTK(TARDISPermissionRegistry.REMOTE_LINK.getKey()), "Link Stattenheim Remote");
        adder.add(TARDISPermissionRegistry.getTK(TARDISPermissionRegistry.REMOTE_SUMMON.getKey()), "Use Stattenheim Remote");
        adder.add(TARDISPermissionRegistry.getTK(TARDISPermissionRegistry.MODIFY_SECURITY.getKey()), "Change Permissions");
        adder.add(TARDISPermissionRegistry.getTK(TARDISPermissionRegistry.CONTROLS.getKey()), "Use controls");
        adder.add(TARDISPermissionRegistry.getTK(TARDISPermissionRegistry.LINK_KEY.getKey()), "Link TARDIS Key");
        adder.add(TARDISPermissionRegistry.getTK(TARDISPermissionRegistry.CHANGE_CONSOLE_ROOM.getKey()), "Change Console Room");

        adder.add(SecurityManagerBlock.NOT_SUPPORTED_TK.get(), "Security Manager does not know how to interface with this TARDIS model");

        adder.add(DimensionSelectorBlock.NOT_SUPPORTED_TK.get(), "Unable to access dimension selector, perhaps an upgrade is needed?");

        // The mod's display name is read through Platform at generation time rather than written
        // as a literal, so the generated text is whatever name the mod metadata gives when datagen
        // runs.
        adder.add(GadgetItems.PRIMARY.getKey(), Platform.getMod("acuatardisgadgets").getName());

        adder.add(AnyTARDISArgumentServerType.INVALID_TARDIS_TK, "%s is not a valid TARDIS");

        adder.add(PermissionCommand.SECURITY_MANAGER_UNSUPPORTED, "Security Manager not supported for TARDIS %s");

        // In the permission command messages, each %s is filled in text order;
        // ADDED_PERMISSION_TK, for example, takes permission, entity, then TARDIS.
        adder.add(PermissionCommand.NOT_VALID_FOR_TARDIS_TK, "Permission %s not valid for TARDIS %s");
        adder.add(PermissionCommand.NOT_VALID_FOR_ENTITY_TK, "Permission %s not valid for entity %s");
        adder.add(PermissionCommand.NOT_VALID_TK, "Permission %s is not valid");
        adder.add(PermissionCommand.ADDED_PERMISSION_TK, "Added permission %s to entity %s for TARDIS %s");
        adder.add(PermissionCommand.REMOVED_PERMISSION_TK, "Removed permission %s from entity %s for TARDIS %s");
        adder.add(PermissionCommand.REMOVED_ALL_PERMISSIONS_TK, "Removed all permissions from entity %s for TARDIS %s");
        adder.add(PermissionCommand.NOT_DEFAULT_TK, "TARDIS %s is using a custom security manager and cannot be reset!");
        adder.add(PermissionCommand.NOT_USING_SECURITY_MANAGER_TK, "TARDIS %s is not using a security manager yet!");
        adder.add(PermissionCommand.REMOVED_MANAGER_TK, "Removed the security manager from TARDIS %s, any player can now claim this TARDIS with a security manager block");
        adder.add(PermissionCommand.NO_PERMISSIONS_FOUND_TK, "No permissions found");

        adder.add(SecurityManagerPermissionScreen.ACTION_DENIED_TK, "Action Denied");
        adder.add(SecurityManagerPermissionScreen.CANNOT_REMOVE_PERMISSION_FROM_SELF_TK, "You cannot remove this permission from yourself");

        // Dimension keys are literal strings of the form dimension.<namespace>.<path>. Several
        // namespaces belong to other mods, and because these are plain strings, generation does
        // not reference those mods' code.
        adder.add("dimension.minecraft.overworld", "Overworld");
        adder.add("dimension.minecraft.the_nether", "The Nether");
        adder.add("dimension.minecraft.the_end", "The End");
        adder.add("dimension.ait.moon", "Moon");
        adder.add("dimension.ait.mars", "Mars");
        adder.add("dimension.tropicraft.tropics", "The Tropics");
        adder.add("dimension.dimdoors.limbo", "Limbo");

        // Descriptions reuse the dimension key with a .desc suffix. The aether and twilight forest
        // keys appear only here, with no name entry added in this method.
        adder.add("dimension.minecraft.overworld.desc", "Temperate world with varying climates.");
        adder.add("dimension.minecraft.the_nether.desc", "Underground volcanic world. Closely linked to the Overworld via obsidian portals.");
        adder.add("dimension.minecraft.the_end.desc", "Floating islands populating an empty void. At its center is an island guarded by an Ender Dragon.");
        adder.add("dimension.ait.moon.desc", "Small moon orbiting the Overworld. Not much to see here. Spacesuit recommended.");
        adder.add("dimension.ait.mars.desc", "Small planet near the Overworld. Not much to see here. Spacesuit recommended.");
        adder.add("dimension.aether.the_aether.desc", "A dimension high in the sky, filled with vast skylands of clouds and floating islands.");
        adder.add("dimension.twilightforest.twilight_forest.desc", "A realm basked in mystery and eerie twilight.");
        adder.add("dimension.tropicraft.tropics.desc", "The utopian idyllic getaway that you have been waiting for!");
        adder.add("dimension.dimdoors.limbo.desc", "A dark, foggy, and mysterious dimension filled with monoliths, where players who died or tried to cheat in a dungeon end up.");
    }
}
