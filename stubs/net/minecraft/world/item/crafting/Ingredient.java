// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

/**
 * Holds fixed stacks instead of the item and tag values that Minecraft's Ingredient resolves on
 * demand.
 */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }

    public static Ingredient m_43927_(ItemStack... stacks) { return new Ingredient(stacks.clone()); }

    public ItemStack[] m_43908_() { return this.items; }

    public boolean m_43947_() { return this.items.length == 0; }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) { return false; }
        return m_43947_() ? stack.m_41619_() : Arrays.stream(this.items).anyMatch(item -> stack.m_150930_(item.m_41720_()));
    }

    public void m_43923_(FriendlyByteBuf buf) { buf.m_236828_(Arrays.asList(this.items), FriendlyByteBuf::m_130055_); }

    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        return new Ingredient(buf.m_236845_(FriendlyByteBuf::m_130267_).toArray(ItemStack[]::new));
    }
}
