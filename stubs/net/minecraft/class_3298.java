// Stand-in for Minecraft: Resource, a file of a pack (only what acuatardisgadgets calls).
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class class_3298 {
    private final String pack;
    private final URL url;

    public class_3298(String pack, URL url) { this.pack = pack; this.url = url; }

    public String method_14480() { return pack; } // getResourcePackName
    public BufferedReader method_43039() throws IOException { return new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)); } // getReader
}
