// Stand-in for Forge.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Calls the supplier on each resolve, with none of the caching or invalidation that Forge's has.
 */
public final class LazyOptional<T> {
    private static final LazyOptional<Object> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    public boolean isPresent() { return this.supplier != null; }

    public Optional<T> resolve() { return isPresent() ? Optional.of(this.supplier.get()) : Optional.empty(); }
}
