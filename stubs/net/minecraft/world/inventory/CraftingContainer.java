// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A width by height grid that tells its menu of every change. */
public class CraftingContainer implements Container {
    private final ItemStack[] items;
    private final AbstractContainerMenu menu;
    private final int width;
    private final int height;

    public CraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.items = new ItemStack[width * height];
        Arrays.fill(this.items, ItemStack.f_41583_);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    @Override
    public int m_6643_() { return this.items.length; }

    @Override
    public ItemStack m_8020_(int slot) { return this.items[slot]; }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // A null stack is stored here, where the game's list throws on null.
        this.items[slot] = stack;
        this.menu.m_6199_(this);
    }

    public int m_39347_() { return this.width; }

    public int m_39346_() { return this.height; }
}
