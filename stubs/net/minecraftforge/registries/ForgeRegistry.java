// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    @Override
    public void register(ResourceLocation key, V value) {
        if (this.values.putIfAbsent(key, value) != null) { throw new IllegalStateException("Duplicate registration of " + key); }
        this.keys.put(value, key);
    }

    @Override
    public ResourceLocation getKey(V value) { return this.keys.get(value); }

    /**
     * Unknown keys give null, unlike Forge, which returns a registry's default value.
     */
    @Override
    public V getValue(ResourceLocation key) { return this.values.get(key); }
}
