/*
 * Serves as the map key for every stored count. of copies the stack down to count one, so keys
 * built from stacks of different sizes compare equal. createStack returns fresh copies, so the
 * held stack is never handed out. item() reads the item straight from that held copy.
 */
package com.example.examplemod;

import java.util.Objects;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The identity of a stored item: its item and tag. Two keys are equal exactly when
 * ItemStack.m_150942_ holds for their stacks.
 */
public final class StoredItemKey {
    private final ItemStack stack;

    private StoredItemKey(ItemStack stack) {
        this.stack = stack;
    }

    public static StoredItemKey of(ItemStack stack) {
        // Copying means later changes to the caller's stack cannot alter a key already stored in a
        // map.
        return new StoredItemKey(copyWithCount(stack, 1));
    }

    public Item item() {
        return this.stack.m_41720_();
    }

    public ItemStack createStack(int count) {
        return copyWithCount(this.stack, count);
    }

    private static ItemStack copyWithCount(ItemStack stack, int count) {
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StoredItemKey key && ItemStack.m_150942_(this.stack, key.stack);
    }

    @Override
    public int hashCode() {
        // Hashes the item together with the tag from m_41783_, which Objects.hashCode accepts even
        // when it is null. Keys that m_150942_ counts as equal must share both item and tag, or
        // this hash would break the equals contract.
        return 31 * item().hashCode() + Objects.hashCode(this.stack.m_41783_());
    }
}
