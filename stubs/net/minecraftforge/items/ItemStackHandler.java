// Stand-in for Forge.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** Slots of up to 64 (or the item's own limit), as Forge's handler keeps them. */
public class ItemStackHandler implements IItemHandler {
    /**
     * Copies stacks on insert and extract, and has no change callback, validity check or
     * slot-index check, unlike Forge's handler.
     */
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        this.stacks = new ItemStack[size];
        Arrays.fill(this.stacks, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() { return this.stacks.length; }

    @Override
    public ItemStack getStackInSlot(int slot) { return this.stacks[slot]; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = this.stacks[slot];
        if (stack.m_41619_() || !existing.m_41619_() && !ItemStack.m_150942_(existing, stack)) { return stack; }
        int accepted = Math.min(stack.m_41613_(), Math.min(64, stack.m_41741_()) - existing.m_41613_());
        if (accepted <= 0) { return stack; }
        if (!simulate) { this.stacks[slot] = withCount(stack, existing.m_41613_() + accepted); }
        return accepted == stack.m_41613_() ? ItemStack.f_41583_ : withCount(stack, stack.m_41613_() - accepted);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = this.stacks[slot];
        int taken = Math.min(amount, Math.min(existing.m_41613_(), existing.m_41741_()));
        if (taken <= 0) { return ItemStack.f_41583_; }
        if (!simulate) {
            this.stacks[slot] = taken == existing.m_41613_() ? ItemStack.f_41583_ : withCount(existing, existing.m_41613_() - taken);
        }
        return withCount(existing, taken);
    }

    private static ItemStack withCount(ItemStack stack, int count) {
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(count);
        return copy;
    }
}
