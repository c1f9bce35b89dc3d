// Stand-in for Mojang DataFixerUpper: DataFixer (only named as a type by acuatardisgadgets).
package com.mojang.datafixers;

public interface DataFixer {
}
