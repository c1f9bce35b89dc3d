// Stand-in for Minecraft Instrument: the note block sound a block gives.
package net.minecraft;

public enum class_2766 { field_12653 }
