// Stand-in for Fabric Loader: MappingResolver; the runtime namespace is found from the names the game classes carry.
package net.fabricmc.loader.api;

public final class MappingResolver {
    private final String runtime = MappingResolver.class.getClassLoader().getResource("net/minecraft/class_2960.class") != null ? "intermediary" : "srg";

    public String getCurrentRuntimeNamespace() { return runtime; }

    /** Only names already in the runtime namespace can be mapped: there are no mapping tables here. */
    public String mapClassName(String namespace, String className) {
        if (!namespace.equals(runtime)) throw new IllegalArgumentException("No mappings from namespace " + namespace + " to " + runtime);
        return className;
    }
}
