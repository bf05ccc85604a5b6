// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Draws nothing: records each item it is asked to draw. */
public class ItemRenderer {
    private final List<Object> drawn;

    public ItemRenderer(List<Object> drawn) { this.drawn = drawn; }

    public void m_115203_(ItemStack stack, int x, int y) { this.drawn.add(stack.m_41777_()); }
}
