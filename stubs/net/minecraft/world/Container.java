// Stand-in for Minecraft.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    default ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || amount <= 0) { return ItemStack.f_41583_; }
        ItemStack taken = stack.m_41620_(amount);
        m_6836_(slot, stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return taken;
    }

    default ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    /**
     * This is an empty default, while Minecraft's Container leaves setChanged for each container
     * to implement.
     */
    default void m_6596_() { }
}
