// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    @Override
    public T get() { return Objects.requireNonNull(this.value, () -> "Registry Object not present: " + this.id); }

    public ResourceLocation getId() { return this.id; }
}
