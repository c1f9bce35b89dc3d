// Stand-in for Minecraft LevelStorage: the saves directory and the session of one world directory in it.
package net.minecraft;

import java.nio.file.Path;

public class class_32 {
    private final Path savesDir;

    public class_32(Path savesDir) {
        this.savesDir = savesDir;
    }

    public class_5143 method_27002(String name) {
        return new class_5143(savesDir.resolve(name));
    }

    public class class_5143 {
        private final Path dir;

        class_5143(Path dir) {
            this.dir = dir;
        }

        public Path getDirectory() {
            return dir;
        }
    }
}
