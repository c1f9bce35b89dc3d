// Stand-in for Minecraft's NbtIo (only what acuatardisgadgets and the other stand-ins call): gzip-compressed NBT files.
package net.minecraft;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_2507 {
    public static class_2487 method_10633(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            if (class_2520.read(in) instanceof class_2487 compound) return compound;
            throw new IOException("Root tag must be a compound: " + file);
        }
    }

    public static void method_10634(class_2487 nbt, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            // Writes no root tag name, unlike Minecraft's NBT files.
            class_2520.write(out, nbt);
        }
    }
}
