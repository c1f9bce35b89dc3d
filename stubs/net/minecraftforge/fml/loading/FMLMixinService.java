// Stand-in for the Forge loader's Mixin service: reads classes from the classpath and weaves the mod's mixins into target/classes once after compilation.
package net.minecraftforge.fml.loading;

import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.mixin.transformer.throwables.IllegalClassLoadError;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class FMLMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    /**
     * Global properties sit in a plain static map in this stub; under ModLauncher they are kept on
     * the launcher's blackboard.
     */
    private static final Map<IPropertyKey, Object> PROPS = new HashMap<>();
    private static IConsumer<MixinEnvironment.Phase> phases;
    private final ClassLoader loader = getClass().getClassLoader();

    // Weaves every class under args[0] that a mixin of the *.mixins.json configs there targets; already woven classes are left alone.
    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args[0]);
        MixinBootstrap.init();
        // Unlike the Forge loader, which transforms each class as it is loaded, this weaves the
        // class files once and rewrites them on disk.
        IMixinTransformer t = ((FMLMixinService) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        MixinExtrasBootstrap.init();
        try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.mixins.json")) {
            for (Path p : s) { // a config whose mixin package is not built yet is left out
                String pkg = JsonParser.parseString(Files.readString(p)).getAsJsonObject().get("package").getAsString();
                if (Files.isDirectory(dir.resolve(pkg.replace('.', '/')))) Mixins.addConfiguration(p.getFileName().toString());
            }
        }
        phases.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        List<Path> files;
        try (var w = Files.walk(dir)) { files = w.filter(p -> p.toString().endsWith(".class")).toList(); }
        int n = 0;
        for (Path p : files) {
            byte[] in = Files.readAllBytes(p);
            String text = new String(in, "ISO-8859-1");
            if (text.contains("/MixinMerged;") || text.contains("/MixinProxy;")) continue;
            String name = dir.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            byte[] out;
            // A class Mixin refuses to load, such as a mixin class itself, is left unchanged.
            try { out = t.transformClassBytes(name, name, in); } catch (IllegalClassLoadError e) { continue; }
            if (out != in) { Files.write(p, out); n++; }
        }
        System.out.println("[mixin] wove " + n + " classes in " + dir);
    }

    public String getName() { return "FML stand-in"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return loader.getResourceAsStream(name); }
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> c) { phases = c; }

    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, loader); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader); }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader); }

    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transformers) throws ClassNotFoundException, IOException { return getClassNode(name, transformers, 0); }
    /**
     * The transformers flag is ignored and the bytes come straight from the classpath, whereas
     * under ModLauncher it asks for the class after other transformers have run.
     */
    public ClassNode getClassNode(String name, boolean transformers, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    record Key(String name) implements IPropertyKey {}
    public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) PROPS.get(key); }
    public void setProperty(IPropertyKey key, Object value) { PROPS.put(key, value); }
    @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T def) { return (T) PROPS.getOrDefault(key, def); }
    public String getPropertyString(IPropertyKey key, String def) { Object v = PROPS.get(key); return v == null ? def : v.toString(); }
}
