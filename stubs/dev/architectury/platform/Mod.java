// Stand-in for Architectury API: Mod (only what acuatardisgadgets calls).
package dev.architectury.platform;

public interface Mod {
    String getName();
}
