// Stand-in for Minecraft's registry: ids to values, answering the default key's value for unknown ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();
    private final ResourceLocation defaultKey;

    public Registry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    /**
     * Re-registering an id overwrites it here; Minecraft's registries reject duplicate ids.
     */
    public void register(ResourceLocation id, T value) {
        values.put(id, value);
        keys.put(value, id);
    }

    public ResourceLocation getKey(T value) {
        return keys.getOrDefault(value, defaultKey);
    }

    public T get(ResourceLocation id) {
        return values.getOrDefault(id, values.get(defaultKey));
    }

    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    @Override
    public Iterator<T> iterator() {
        return values.values().iterator();
    }
}
