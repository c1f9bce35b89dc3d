// Stand-in for Minecraft AdvancementEntityPredicateDeserializer (intermediary class_5257) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_5257 {
    private final class_2960 advancementId;

    public class_5257(class_2960 advancementId) { this.advancementId = advancementId; }

    public class_2960 getAdvancementId() { return advancementId; }
}
