// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.*;

/**
 * Wraps only a block with no properties, unlike Minecraft's block states.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return this.block; }

    public boolean m_60795_() { return this.block == Blocks.f_50016_; }

    public boolean m_60713_(Block other) { return this.block == other; }
}
