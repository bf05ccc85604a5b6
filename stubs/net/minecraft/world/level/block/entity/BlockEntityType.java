// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Drops the builder's factory and blocks, which Minecraft's type keeps to create and validate
 * block entities.
 */
public class BlockEntityType<T extends BlockEntity> {
    BlockEntityType() { }

    public static final class Builder<T extends BlockEntity> {
        private Builder() { }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new Builder<>();
        }

        public BlockEntityType<T> m_58966_(Type<?> dataType) { return new BlockEntityType<>(); }
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
