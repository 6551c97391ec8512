// Stand-in for Minecraft's namespaced id.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String id;

    private ResourceLocation(String id) {
        this.id = id;
    }

    public static ResourceLocation tryParse(String id) {
        // A leading colon keeps an empty namespace here; Minecraft's tryParse gives minecraft.
        String full = id.indexOf(':') < 0 ? "minecraft:" + id : id;
        return full.matches("[a-z0-9_.-]*:[a-z0-9_./-]*") ? new ResourceLocation(full) : null;
    }

    public String getNamespace() {
        return id.substring(0, id.indexOf(':'));
    }

    public String getPath() {
        return id.substring(id.indexOf(':') + 1);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && location.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
