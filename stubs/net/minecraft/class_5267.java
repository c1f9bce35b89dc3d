// Stand-in for Minecraft AdvancementEntityPredicateSerializer (intermediary class_5267) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_5267 {
}
