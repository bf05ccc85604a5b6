// Stand-in for Minecraft.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /**
     * There is no character check here, while Minecraft throws for an invalid namespace or path.
     */
    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public String m_135827_() { return this.namespace; }

    public String m_135815_() { return this.path; }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation id && id.namespace.equals(this.namespace) && id.path.equals(this.path);
    }

    @Override
    public int hashCode() { return 31 * this.namespace.hashCode() + this.path.hashCode(); }

    @Override
    public String toString() { return this.namespace + ":" + this.path; }
}
