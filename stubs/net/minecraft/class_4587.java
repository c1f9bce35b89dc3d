// Stand-in for Minecraft MatrixStack: a stack of position matrices (JOML).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f())); }

    public void method_22903() { stack.push(new class_4665(new Matrix4f(stack.peek().matrix))); } // push

    public void method_22909() { stack.pop(); } // pop

    public class_4665 method_23760() { return stack.peek(); } // peek

    public void method_34426() { stack.peek().matrix.identity(); } // loadIdentity

    public void method_22907(Quaternionf q) { stack.peek().matrix.rotate(q); } // multiply

    public void method_46416(float x, float y, float z) { stack.peek().matrix.translate(x, y, z); } // translate

    /**
     * Holds only a position matrix; Minecraft's entry also keeps a normal matrix that rotations
     * update.
     */
    public static final class class_4665 { // Entry
        final Matrix4f matrix;

        class_4665(Matrix4f matrix) { this.matrix = matrix; }

        public Matrix4f method_23761() { return matrix; } // getPositionMatrix
    }
}
