// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.Material;

/**
 * Its properties keep no material or strength, unlike Minecraft's.
 */
public abstract class BlockBehaviour {
    public static class Properties {
        public static Properties m_60939_(Material material) { return new Properties(); }

        public Properties m_60978_(float strength) { return this; }
    }
}
