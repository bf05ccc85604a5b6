// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public record ChunkPos(int f_45578_, int f_45579_) {
    public ChunkPos(BlockPos pos) { this(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
}
