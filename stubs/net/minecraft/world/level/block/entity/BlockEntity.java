// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Keeps no block state and no attached capabilities, both of which Minecraft and Forge block
 * entities hold.
 */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
    }

    public BlockEntityType<?> getType() { return this.type; }

    public void setLevel(Level level) { this.f_58857_ = level; }

    public Level m_58904_() { return this.f_58857_; }

    public BlockPos m_58899_() { return this.f_58858_; }

    public void m_6596_() { }

    public void onLoad() { }

    public void m_142466_(CompoundTag tag) { }

    protected void m_183515_(CompoundTag tag) { }

    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) { return LazyOptional.empty(); }

    public final <T> LazyOptional<T> getCapability(Capability<T> capability) { return getCapability(capability, null); }
}
