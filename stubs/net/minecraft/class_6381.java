// Stand-in for Minecraft NarrationPart (client GUI narration).
package net.minecraft;

public enum class_6381 { field_33788, field_33789, field_33790, field_33791 } // TITLE, POSITION, HINT, USAGE
