// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Matches when the grid's stacks can be paired one to one with the ingredients. */
public class ShapelessRecipe implements CraftingRecipe {
    /**
     * Pairs stacks by trying ingredient orders recursively, where Minecraft uses its
     * stacked-contents matcher, and it has no id or group.
     */
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    public ShapelessRecipe(List<Ingredient> ingredients, ItemStack result) {
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            if (!container.m_8020_(slot).m_41619_()) { stacks.add(container.m_8020_(slot)); }
        }
        return pair(stacks, this.ingredients);
    }

    private static boolean pair(List<ItemStack> stacks, List<Ingredient> ingredients) {
        if (stacks.isEmpty()) { return ingredients.isEmpty(); }
        for (int index = 0; index < ingredients.size(); index++) {
            List<Ingredient> rest = new ArrayList<>(ingredients);
            if (rest.remove(index).test(stacks.get(0)) && pair(stacks.subList(1, stacks.size()), rest)) { return true; }
        }
        return false;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container) { return this.result.m_41777_(); }

    @Override
    public List<Ingredient> m_7527_() { return this.ingredients; }
}
