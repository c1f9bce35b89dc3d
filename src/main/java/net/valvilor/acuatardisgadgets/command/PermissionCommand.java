/*
 * Builds a "permission" command tree whose add, remove, clear, disable and list branches edit or
 * read the per-entity permissions held by a TARDIS's security manager. Each branch resolves a
 * TARDIS through AnyTARDISArgumentServerType, then takes a target as a live entity, an --offline
 * game profile or, for clear and list, an --unloaded raw UUID. Every path reduces the target to a
 * UUID before calling the manager. Each operation first passes through getSecurityManager, so a
 * TARDIS whose manager is unsupported or the dummy one fails with an exception before anything
 * changes. Messages and errors are built from the key constants declared at the top.
 */
package net.valvilor.acuatardisgadgets.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.argument.AnyTARDISArgumentServerType;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.tardis.DefaultTARDISSecurityManager;
import net.valvilor.acuatardisgadgets.tardis.DummyPermissionManager;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.tardis.TARDISSecurity;
import net.valvilor.acuatardisgadgets.util.helpers.DisconnectedPlayerHelper;
import net.valvilor.acuatardisgadgets.util.helpers.EntityHelper;
import net.valvilor.acuatardisgadgets.util.helpers.ServerPermissionsHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2191;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5242;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7079;
import net.minecraft.class_7157;

public class PermissionCommand {

    /**
     * Each key comes from AcuaTARDISGadgets.getID("permissions") passed through method_48747 with
     * "command" and a distinct suffix, so only the suffix tells the messages apart; the same keys
     * feed both feedback and exception messages.
     */
    public static final String SECURITY_MANAGER_UNSUPPORTED = AcuaTARDISGadgets.getID("permissions").method_48747("command", "unsupported");
    public static final String NOT_VALID_FOR_TARDIS_TK = AcuaTARDISGadgets.getID("permissions").method_48747("command", "not_valid.tardis");
    public static final String NOT_VALID_FOR_ENTITY_TK = AcuaTARDISGadgets.getID("permissions").method_48747("command", "not_valid.entity");
    public static final String NOT_VALID_TK = AcuaTARDISGadgets.getID("permissions").method_48747("command", "not_valid");
    public static final String ADDED_PERMISSION_TK = AcuaTARDISGadgets.getID("permissions").method_48747("command", "added");
    public static final String REMOVED_PERMISSION_TK = AcuaTARDISGadgets.getID("permissions").method_48747("command", "removed");
    public static final String REMOVED_ALL_PERMISSIONS_TK = AcuaTARDISGadgets.getID("permissions").method_48747("command", "removed.all");
    public static final String REMOVED_MANAGER_TK = AcuaTARDISGadgets.getID("permissions").method_48747("command", "delete.manager");
    public static final String NOT_DEFAULT_TK = AcuaTARDISGadgets.getID("permissions").method_48747("command", "delete.not_default");
    public static final String NOT_USING_SECURITY_MANAGER_TK = AcuaTARDISGadgets.getID("permissions").method_48747("command", "not_using_security");

    public static final String NO_PERMISSIONS_FOUND_TK = AcuaTARDISGadgets.getID("permissions").method_48747("command", "no_permissions_found");

    /**
     * Literal words that switch a branch from a live-entity argument to a game-profile argument
     * (--offline) or a plain UUID argument (--unloaded).
     */
    private static final String OFFLINE = "--offline";
    private static final String UNLOADED = "--unloaded";

    /**
     * The root node is gated by PERMISSIONS with fallback level 2, while add, remove and clear use
     * PERMISSIONS_MODIFY and disable uses PERMISSIONS_DISABLE, both with fallback level 3, so
     * viewing is given a lower fallback level than changing.
     */
    private static final ServerPermissionsHelper.PermissionContainer PERMISSIONS = ServerPermissionsHelper.registerWithFallbackLevel("command.permissions.view", 2);
    private static final ServerPermissionsHelper.PermissionContainer PERMISSIONS_MODIFY = ServerPermissionsHelper.registerWithFallbackLevel("command.permissions.modify", 3);
    private static final ServerPermissionsHelper.PermissionContainer PERMISSIONS_DISABLE = ServerPermissionsHelper.registerWithFallbackLevel("command.permissions.disable", 3);

    /**
     * The lambdas turn their arguments into messages from the matching key: TARDIS id text,
     * permission name and entity name, in the order the caller passes them.
     */
    private static final DynamicCommandExceptionType NOT_SUPPORTED = new DynamicCommandExceptionType(tardis -> class_2561.method_43469(SECURITY_MANAGER_UNSUPPORTED, tardis));
    private static final Dynamic2CommandExceptionType NOT_VALID_FOR_TARDIS = new Dynamic2CommandExceptionType((permission, tardis) -> class_2561.method_43469(NOT_VALID_FOR_TARDIS_TK, permission, tardis));
    private static final Dynamic2CommandExceptionType NOT_VALID_FOR_ENTITY = new Dynamic2CommandExceptionType((permission, entity) -> class_2561.method_43469(NOT_VALID_FOR_ENTITY_TK, permission, entity));
    private static final DynamicCommandExceptionType INVALID_PERMISSION = new DynamicCommandExceptionType(permission -> class_2561.method_43469(NOT_VALID_TK, permission));
    private static final DynamicCommandExceptionType NOT_USING_SECURITY = new DynamicCommandExceptionType(tardis -> class_2561.method_43469(NOT_USING_SECURITY_MANAGER_TK, tardis));
    private static final DynamicCommandExceptionType NOT_DEFAULT = new DynamicCommandExceptionType(tardis -> class_2561.method_43469(NOT_DEFAULT_TK, tardis));
    private static final SimpleCommandExceptionType NO_PERMISSIONS_FOUND = new SimpleCommandExceptionType(class_2561.method_43471(NO_PERMISSIONS_FOUND_TK));

    /**
     * Reads the registry-entry argument called name against the TARDISPermissionRegistry key, with
     * INVALID_PERMISSION supplied as the exception type for this lookup.
     */
    private static class_6880.class_6883<? extends TARDISPermission> getPermission(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        return class_7079.method_43777(ctx, name, TARDISPermissionRegistry.REGISTRY.key(), INVALID_PERMISSION);
    }

    /**
     * Requires exactly one profile: two or more matches throw field_9864, and an empty collection
     * reaches orElseThrow and throws field_9856. For example, an argument matching two profiles
     * fails even if one of them is the intended player.
     */
    private static UUID getProfileID(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        Collection<GameProfile> profiles = class_2191.method_9330(ctx, name);
        if(profiles.size() > 1)
            throw class_2186.field_9864.create();

        // With the size already checked to be at most one, findAny can only return the single
        // profile or nothing.
        return profiles.stream().findAny().orElseThrow(class_2186.field_9856::create).getId();
    }

    /**
     * In each anyTARDIS call, the lambda parameter tardis is a getter whose getTARDIS(ctx)
     * resolves the chosen TARDIS only when a command executes. Add and remove take the permission
     * argument before the target, clear takes only a target, and disable requires the literal
     * yes-delete-all-players. In the list branch, the first function is a Command cast rather than
     * a builder and lists tracked entities.
     */
    public static ArgumentBuilder<class_2168, ?> command(class_7157 registries) {
        return class_2170.method_9247("permission")
                .requires(ServerPermissionsHelper.require(PERMISSIONS))
                .then(AnyTARDISArgumentServerType.anyTARDIS(class_2170.method_9247("add")
                        .requires(ServerPermissionsHelper.require(PERMISSIONS_MODIFY)), "tardis", tardis -> class_2170.method_9244("permission", class_7079.method_41224(TARDISPermissionRegistry.REGISTRY.key())).then(class_2170
                        .method_9244("entity", class_2186.method_9309()).executes(ctx -> PermissionCommand.addPermission(ctx, tardis.getTARDIS(ctx), class_2186.method_9313(ctx, "entity"), getPermission(ctx, "permission"))))
                        .then(class_2170.method_9247(OFFLINE)
                                .then(class_2170.method_9244("entity", class_2191.method_9329())
                                        .executes(ctx -> {
                                            // The offline add still needs a level because
                                            // validForEntity and name lookup take one. The chosen
                                            // level is the online player's own level, otherwise
                                            // the dimension from stored player data, otherwise
                                            // method_30002.
                                            UUID profile = getProfileID(ctx, "entity");
                                            class_3222 player = ctx.getSource().method_9211().method_3760().method_14602(profile);
                                            class_3218 playerLevel;
                                            // player is null when no player is found for the
                                            // profile UUID, so the stored-data path is taken
                                            // instead.
                                            if(player != null)
                                                playerLevel = player.method_51469();
                                            else {
                                                // A player with no stored data gets field_25179 as
                                                // the dimension. The dimension key is then turned
                                                // into a level with method_3847.
                                                class_5321<class_1937> dim = DisconnectedPlayerHelper.getPlayerData(ctx.getSource().method_9211(), profile).map(DisconnectedPlayerHelper::getPlayerDim).orElse(class_1937.field_25179);
                                                playerLevel = ctx.getSource().method_9211().method_3847(dim);
                                            }
                                            // Covers a dimension key for which method_3847 returns
                                            // no level, so addPermission never receives a null
                                            // level.
                                            if(playerLevel == null)
                                                playerLevel = ctx.getSource().method_9211().method_30002();
                                            return PermissionCommand.addPermission(ctx, tardis.getTARDIS(ctx), playerLevel, profile, getPermission(ctx, "permission"));
                                        }))
                        )))
                .then(AnyTARDISArgumentServerType.anyTARDIS(class_2170.method_9247("remove")
                                .requires(ServerPermissionsHelper.require(PERMISSIONS_MODIFY)), "tardis", tardis -> class_2170.method_9244("permission", class_7079.method_41224(TARDISPermissionRegistry.REGISTRY.key())).then(class_2170
                                .method_9244("entity", class_2186.method_9309()).executes(ctx -> PermissionCommand.removePermission(ctx, tardis.getTARDIS(ctx), class_2186.method_9313(ctx, "entity"), getPermission(ctx, "permission"))))
                                .then(class_2170.method_9247(OFFLINE)
                                        .then(class_2170.method_9244("entity", class_2191.method_9329())
                                                .executes(ctx -> PermissionCommand.removePermission(ctx, tardis.getTARDIS(ctx), getProfileID(ctx, "entity"), getPermission(ctx, "permission"))))
                                )))
                .then(AnyTARDISArgumentServerType.anyTARDIS(class_2170
                                .method_9247("clear")
                                .requires(ServerPermissionsHelper.require(PERMISSIONS_MODIFY)), "tardis", tardis -> class_2170
                                .method_9244("entity", class_2186.method_9309()).executes(ctx -> PermissionCommand.clearPermissions(ctx, tardis.getTARDIS(ctx), class_2186.method_9313(ctx, "entity"))),
                        tardis -> class_2170.method_9247(OFFLINE).then(class_2170.method_9244("entity", class_2191.method_9329()).executes(ctx -> PermissionCommand.clearPermissions(ctx, tardis.getTARDIS(ctx), getProfileID(ctx, "entity")))),
                        tardis -> class_2170.method_9247(UNLOADED).then(class_2170.method_9244("entity", class_5242.method_27643()).executes(ctx -> PermissionCommand.clearPermissions(ctx, tardis.getTARDIS(ctx), class_5242.method_27645(ctx, "entity"))))))
                .then(AnyTARDISArgumentServerType.anyTARDIS(class_2170
                                .method_9247("disable")
                                .requires(ServerPermissionsHelper.require(PERMISSIONS_DISABLE)), "tardis", tardisGetter -> class_2170.method_9247("yes-delete-all-players").executes(ctx -> {
                    // Disabling removes this TARDIS from the server-wide SecurityManagerSavedData,
                    // which drops every player's entry for it at once; getSecurityManager runs
                    // first, so unsupported or dummy managers fail before this point.
                    TARDIS tardis = tardisGetter.getTARDIS(ctx);
                    TARDISSecurity securityManager = getSecurityManager(tardis);
                    // Only the default manager stores its data in SecurityManagerSavedData; any
                    // other manager that passed getSecurityManager ends in NOT_DEFAULT.
                    if(securityManager instanceof DefaultTARDISSecurityManager) {
                        DefaultTARDISSecurityManager.SecurityManagerSavedData savedData = DefaultTARDISSecurityManager.SecurityManagerSavedData.getInstance(ctx.getSource().method_9211());
                        savedData.remove(tardis);
                        // The second argument to method_9226 is true for every change made by this
                        // command and false in the two listing methods.
                        ctx.getSource().method_9226(() -> class_2561.method_43469(REMOVED_MANAGER_TK, getIDOfTARDIS(tardis)), true);
                        return 1;
                    } else if(securityManager == DummyPermissionManager.getInstance()) {
                        throw NOT_USING_SECURITY.create(getIDOfTARDIS(tardis));
                    } else throw NOT_DEFAULT.create(getIDOfTARDIS(tardis));
                })))
                .then(AnyTARDISArgumentServerType.anyTARDIS(class_2170.method_9247("list"), "tardis", tardis -> (com.mojang.brigadier.Command<class_2168>) ctx -> listTrackedEntities(ctx, tardis.getTARDIS(ctx)),
                        tardis -> class_2170.method_9244("entity", class_2186.method_9309())
                                .executes(ctx -> listPermissions(ctx, tardis.getTARDIS(ctx), class_2186.method_9313(ctx, "entity").method_5667())),
                        tardis -> class_2170.method_9247(OFFLINE).then(class_2170.method_9244("entity", class_2191.method_9329()).executes(ctx -> listPermissions(ctx, tardis.getTARDIS(ctx), getProfileID(ctx, "entity")))),
                        tardis -> class_2170.method_9247(UNLOADED).then(class_2170.method_9244("entity", class_5242.method_27643()).executes(ctx -> listPermissions(ctx, tardis.getTARDIS(ctx), class_5242.method_27645(ctx, "entity"))))
                ));
    }

    /**
     * Text identifying the TARDIS, taken from its reference; used in every message that names a
     * TARDIS.
     */
    private static class_2561 getIDOfTARDIS(TARDIS tardis) {
        return tardis.getReference().toText();
    }
    /**
     * A holder with a registry key is shown through the key returned by
     * TARDISPermissionRegistry.getTK. A holder without one falls back to literal text from its
     * value's toString.
     */
    private static class_2561 getPermissionName(class_6880<? extends TARDISPermission> permission) {
        return permission.method_40230().map(key -> class_2561.method_43471(TARDISPermissionRegistry.getTK(key))).orElse(class_2561.method_43470(permission.comp_349().toString()));
    }

    /**
     * Live-entity form: casts the entity's method_37908 result to class_3218 and forwards its
     * UUID, so a live target and an offline one share the same checks.
     */
    private static int addPermission(CommandContext<class_2168> ctx, TARDIS tardis, class_1297 entity, class_6880<? extends TARDISPermission> permission) throws CommandSyntaxException {
        return addPermission(ctx, tardis, (class_3218) entity.method_37908(), entity.method_5667(), permission);
    }

    /**
     * The order of checks decides the message: an unsupported manager reports NOT_SUPPORTED before
     * the dummy-manager test runs, so if both held, the unsupported error wins.
     */
    private static TARDISSecurity getSecurityManager(TARDIS tardis) throws CommandSyntaxException {
        TARDISSecurity securityManager = tardis.getSecurityManager();
        if(!securityManager.supportsSecurityManagerInterface()) throw NOT_SUPPORTED.create(getIDOfTARDIS(tardis));
        if(securityManager == DummyPermissionManager.getInstance()) throw NOT_USING_SECURITY.create(getIDOfTARDIS(tardis));
        return securityManager;
    }

    /**
     * Validity is checked in order: for the TARDIS first, then for the entity in the given level.
     * A permission invalid for both reports only the TARDIS error. Only when both checks pass does
     * the manager change, and the result is then 1.
     */
    private static int addPermission(CommandContext<class_2168> ctx, TARDIS tardis, class_3218 level, UUID entity, class_6880<? extends TARDISPermission> permission) throws CommandSyntaxException {
        TARDISSecurity securityManager = getSecurityManager(tardis);
        if(permission.comp_349().validForTARDIS(tardis)) {
            if (permission.comp_349().validForEntity(level, entity)) {
                securityManager.addPermission(entity, permission);
                ctx.getSource().method_9226(() -> class_2561.method_43469(ADDED_PERMISSION_TK, getPermissionName(permission), EntityHelper.getPlayerNameFromUUID(level, entity), getIDOfTARDIS(tardis)), true);
                return 1;
            } else {
                // For the error message, a live entity found in the level by UUID is named by
                // method_5477. Otherwise the name comes from EntityHelper, which also covers
                // offline players.
                class_1297 actualEntity = level.method_14190(entity);
                if (actualEntity != null) throw NOT_VALID_FOR_ENTITY.create(getPermissionName(permission), actualEntity.method_5477());
                throw NOT_VALID_FOR_ENTITY.create(getPermissionName(permission), EntityHelper.getPlayerNameFromUUID(level, entity));
            }
        } else throw NOT_VALID_FOR_TARDIS.create(getPermissionName(permission), getIDOfTARDIS(tardis));
    }

    /**
     * Only the UUID is taken from the entity; unlike add, removal needs no level.
     */
    private static int removePermission(CommandContext<class_2168> ctx, TARDIS tardis, class_1297 entity, class_6880<? extends TARDISPermission> permission) throws CommandSyntaxException {
        return removePermission(ctx, tardis, entity.method_5667(), permission);
    }

    /**
     * Removal runs neither validForTARDIS nor validForEntity, so a permission can be removed
     * whatever its current validity. The name in the feedback is resolved in the command source's
     * level (method_9225), not the target's.
     */
    private static int removePermission(CommandContext<class_2168> ctx, TARDIS tardis, UUID entity, class_6880<? extends TARDISPermission> permission) throws CommandSyntaxException {
        TARDISSecurity securityManager = getSecurityManager(tardis);
        securityManager.removePermission(entity, permission);
        ctx.getSource().method_9226(() -> class_2561.method_43469(REMOVED_PERMISSION_TK, getPermissionName(permission), EntityHelper.getPlayerNameFromUUID(ctx.getSource().method_9225(), entity), getIDOfTARDIS(tardis)), true);
        return 1;
    }

    /**
     * Live-entity form of clear; forwards the entity's UUID.
     */
    private static int clearPermissions(CommandContext<class_2168> ctx, TARDIS tardis, class_1297 entity) throws CommandSyntaxException {
        return clearPermissions(ctx, tardis, entity.method_5667());
    }

    /**
     * Removes every permission held by the UUID in one call and returns 1 whether the entity held
     * many permissions or none.
     */
    private static int clearPermissions(CommandContext<class_2168> ctx, TARDIS tardis, UUID entity) throws CommandSyntaxException {
        TARDISSecurity securityManager = getSecurityManager(tardis);
        securityManager.removeAllPermissions(entity);
        ctx.getSource().method_9226(() -> class_2561.method_43469(REMOVED_ALL_PERMISSIONS_TK, EntityHelper.getPlayerNameFromUUID(ctx.getSource().method_9225(), entity), getIDOfTARDIS(tardis)), true);
        return 1;
    }

    /**
     * Tests every entry in the permission registry against hasPermission for this UUID, so the
     * output follows registry order. For example, an entity holding three permissions yields three
     * separate messages and a result of 3. An empty match throws instead of returning 0.
     */
    private static int listPermissions(CommandContext<class_2168> ctx, TARDIS tardis, UUID entity) throws CommandSyntaxException {
        TARDISSecurity securityManager = getSecurityManager(tardis);
        // registry().get() is read directly, so this line expects the registry to be present when
        // the command runs.
        List<class_6880.class_6883<TARDISPermission>> permissions = TARDISPermissionRegistry.REGISTRY.registry().get().method_40270().filter(entry -> securityManager.hasPermission(entity, entry)).toList();
        if(permissions.isEmpty()) throw NO_PERMISSIONS_FOUND.create();
        for(var permission : permissions)
            ctx.getSource().method_9226(() -> getPermissionName(permission), false);
        return permissions.size();
    }

    /**
     * Lists every UUID the manager tracks, one message each, and returns their count. An empty set
     * throws field_9863 rather than reporting zero entities.
     */
    private static int listTrackedEntities(CommandContext<class_2168> ctx, TARDIS tardis) throws CommandSyntaxException {
        TARDISSecurity securityManager = getSecurityManager(tardis);
        Set<UUID> tracked = securityManager.getTrackedEntities();
        if(tracked.isEmpty()) throw class_2186.field_9863.create();
        for(UUID entity : tracked)
            ctx.getSource().method_9226(() -> EntityHelper.getPlayerNameFromUUID(ctx.getSource().method_9225(), entity), false);
        return tracked.size();
    }
}
