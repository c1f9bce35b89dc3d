// Stand-in for Minecraft ComparatorMode (compare / subtract).
package net.minecraft;

public enum class_2747 { field_12576, field_12578 }
