// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.Objects;

/**
 * Not a Vec3i here and has no mutable subclass, so m_7949_ simply returns this.
 */
public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() { return this.x; }

    public int m_123342_() { return this.y; }

    public int m_123343_() { return this.z; }

    public BlockPos m_121945_(Direction direction) { return m_7918_(direction.stepX, direction.stepY, direction.stepZ); }

    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(this.x + dx, this.y + dy, this.z + dz); }

    public BlockPos m_7494_() { return m_121945_(Direction.UP); }

    public BlockPos m_7949_() { return this; }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos pos && pos.x == this.x && pos.y == this.y && pos.z == this.z;
    }

    @Override
    public int hashCode() { return Objects.hash(this.x, this.y, this.z); }
}
