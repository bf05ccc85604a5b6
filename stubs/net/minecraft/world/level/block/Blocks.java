// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;

/**
 * Holds only two blocks, while Minecraft's Blocks lists every vanilla block.
 */
public final class Blocks {
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_));
    public static final Block f_50087_ = new ChestBlock(BlockBehaviour.Properties.m_60939_(Material.f_76278_));

    private Blocks() { }
}
