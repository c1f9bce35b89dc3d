// Stand-in for Minecraft CriterionConditions (intermediary class_184) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_184 {
    JsonObject method_807(class_5267 serializer); // toJson
}
