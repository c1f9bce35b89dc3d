// Stand-in for Minecraft ChunkLevelType: how far a chunk is loaded.
package net.minecraft;

public enum class_3194 { field_44853, field_44856, field_44855 }
