// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Item.Properties properties) { this.maxStackSize = properties.maxStackSize; }

    @Override
    public Item m_5456_() { return this; }

    public int m_41459_() { return this.maxStackSize; }

    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.m_135827_() + "." + id.m_135815_();
    }

    /**
     * This is always null, while Minecraft returns the crafting remainder set through the item's
     * properties.
     */
    public Item m_41469_() { return null; }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41491_(CreativeModeTab tab) { return this; }

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
