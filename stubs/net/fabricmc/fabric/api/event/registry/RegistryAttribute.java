// Stand-in for Fabric API: RegistryAttribute.
package net.fabricmc.fabric.api.event.registry;

public enum RegistryAttribute { PERSISTED, MODDED, SYNCED }
