// Stand-in for Minecraft StatusEffect: a kind of status effect, as held in the status effect registry.
package net.minecraft;

public class class_1291 {
}
