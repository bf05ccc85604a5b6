// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Holds the crafting recipes the host adds and finds the one that a grid matches. */
public class RecipeManager {
    /**
     * Keeps one list of crafting recipes filled through add, not Minecraft's data-pack recipes
     * kept by type, so any other type finds nothing.
     */
    private final List<CraftingRecipe> recipes = new ArrayList<>();

    public void add(CraftingRecipe recipe) { this.recipes.add(recipe); }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return type != RecipeType.f_44107_ ? Optional.empty() : (Optional<T>) this.recipes.stream()
                .filter(recipe -> ((Recipe<C>) recipe).m_5818_(container, level)).findFirst();
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<ItemStack> m_44069_(RecipeType<T> type, C container, Level level) {
        return m_44015_(type, container, level).map(recipe -> recipe.m_7457_(container)).orElseGet(() -> {
            List<ItemStack> items = new ArrayList<>();
            for (int slot = 0; slot < container.m_6643_(); slot++) { items.add(container.m_8020_(slot)); }
            return items;
        });
    }
}
