// Stand-in for Minecraft ShaderProgram: a named shader handle.
package net.minecraft;

/**
 * Only a name; Minecraft loads and compiles the shader.
 */
public record class_5944(String name) {}
