// Stand-in for Mojang Brigadier: Message (only what acuatardisgadgets calls).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
