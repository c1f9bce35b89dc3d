// Stand-in for Minecraft CommandRegistryAccess: the registries commands are built against.
package net.minecraft;

public record class_7157(class_5455 registries) {
}
