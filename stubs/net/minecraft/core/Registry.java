// Stand-in for Minecraft's Registry: values under their ids, looked up either way.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    /** Null for a value that is not registered. */
    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    /** The registered holder, or a direct one for a value that is not registered. */
    public Holder<T> wrapAsHolder(T value) {
        return new Holder<>(value, getKey(value));
    }

    /** Null for an unknown id. */
    public T get(ResourceLocation id) {
        // Unknown item ids give null; the game gives air.
        return byId.get(id);
    }
}
