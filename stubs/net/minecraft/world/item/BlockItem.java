// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this.block);
        // Unlike the game, a slash in the path is kept, and an unregistered block throws here.
        return "block." + id.m_135827_() + "." + id.m_135815_();
    }
}
