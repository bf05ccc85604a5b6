// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Container's default removal takes only the amount asked, while Minecraft's ResultContainer hands
 * over the whole result.
 */
public class ResultContainer implements Container {
    private ItemStack result = ItemStack.f_41583_;
    private Recipe<?> recipeUsed;

    @Override
    public int m_6643_() { return 1; }

    @Override
    public ItemStack m_8020_(int slot) { return this.result; }

    @Override
    public void m_6836_(int slot, ItemStack stack) { this.result = stack; }

    public void m_6029_(Recipe<?> recipe) { this.recipeUsed = recipe; }
}
