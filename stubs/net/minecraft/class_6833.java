// Stand-in for Minecraft StructurePresence: what a structure accessor knows about a start in a chunk.
package net.minecraft;

public enum class_6833 { field_36239, field_36240, field_36241 }
