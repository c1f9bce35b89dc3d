// Stand-in for Minecraft GeneratorOptions: world seed and whether structures generate.
package net.minecraft;

public record class_5285(long method_28028, boolean method_28029) {
}
