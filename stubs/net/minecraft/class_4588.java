// Stand-in for Minecraft VertexConsumer.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Lacks the real overlay, light and normal setters.
 */
public interface class_4588 {
    class_4588 method_22912(double x, double y, double z); // vertex
    class_4588 method_22913(float u, float v); // texture
    class_4588 method_1336(int r, int g, int b, int a); // color
    void method_1344(); // next

    default class_4588 method_22918(Matrix4f m, float x, float y, float z) { // vertex, transformed
        Vector4f v = m.transform(new Vector4f(x, y, z, 1));
        return method_22912(v.x, v.y, v.z);
    }
}
