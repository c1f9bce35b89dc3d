/*
 * Mixin accessor reading class_29's field_144 as a File and field_148 as a DataFixer, for code
 * that works with that storage directly.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import com.mojang.datafixers.DataFixer;

import java.io.File;

import net.minecraft.class_29;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_29.class)
public interface PlayerDataStorageAccessor {

    @Accessor("field_144")
    File getPlayerDir();

    @Accessor("field_148")
    DataFixer getFixerUpper();
}
