// Stand-in for Minecraft BufferBuilder: counts the vertices of the current batch; nothing is uploaded.
package net.minecraft;

public class class_287 implements class_4588 {
    private boolean building;
    private int vertices;

    public void method_1328(class_293.class_5596 mode, class_293 format) { // begin
        if (building) throw new IllegalStateException("Already building!");
        building = true;
        vertices = 0;
    }

    /**
     * Arguments are dropped here; Minecraft writes them into the buffer.
     */
    public class_4588 method_22912(double x, double y, double z) { return this; }

    public class_4588 method_22913(float u, float v) { return this; }

    public class_4588 method_1336(int r, int g, int b, int a) { return this; }

    public void method_1344() { vertices++; }

    public BuiltBuffer method_1326() { // end
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return new BuiltBuffer(vertices);
    }

    public record BuiltBuffer(int vertexCount) {}
}
