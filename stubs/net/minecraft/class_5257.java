// Stand-in for Minecraft AdvancementEntityPredicateDeserializer (intermediary class_5257) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_5257 {
    public class_5257(class_2960 advancementId) {}
}
