// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

/** Taking the result uses up one of each ingredient and leaves their crafting remainders. */
public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean m_5857_(ItemStack stack) { return false; }

    @Override
    public void m_142406_(Player player, ItemStack stack) {
        // Nothing here calls onCraftedBy on the result or fires the crafting event, which
        // Minecraft does when the result is taken.
        List<ItemStack> remaining = player.f_19853_.m_7465_().m_44069_(RecipeType.f_44107_, this.craftSlots, player.f_19853_);
        for (int slot = 0; slot < remaining.size(); slot++) {
            ItemStack remainder = remaining.get(slot);
            if (!this.craftSlots.m_8020_(slot).m_41619_()) { this.craftSlots.m_7407_(slot, 1); }
            ItemStack left = this.craftSlots.m_8020_(slot);
            if (remainder.m_41619_()) { continue; }
            if (left.m_41619_()) {
                this.craftSlots.m_6836_(slot, remainder);
            } else if (ItemStack.m_150942_(left, remainder)) {
                remainder.m_41769_(left.m_41613_());
                this.craftSlots.m_6836_(slot, remainder);
            } else if (!player.m_150109_().m_36054_(remainder)) { player.m_36176_(remainder, false); }
        }
    }
}
