// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A pattern of width by height ingredients that matches anywhere in the grid, mirrored or not. */
public class ShapedRecipe implements CraftingRecipe {
    /**
     * Unlike Minecraft's shaped recipe, it is built without a recipe id or group.
     */
    private final int width;
    private final int height;
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(int width, int height, List<Ingredient> ingredients, ItemStack result) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    public int getWidth() { return this.width; }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        for (int left = 0; left <= container.m_39347_() - this.width; left++) {
            for (int top = 0; top <= container.m_39346_() - this.height; top++) {
                if (matches(container, left, top, false) || matches(container, left, top, true)) { return true; }
            }
        }
        return false;
    }

    private boolean matches(CraftingContainer container, int left, int top, boolean mirrored) {
        for (int x = 0; x < container.m_39347_(); x++) {
            for (int y = 0; y < container.m_39346_(); y++) {
                int column = x - left;
                int row = y - top;
                Ingredient ingredient = column < 0 || row < 0 || column >= this.width || row >= this.height ? Ingredient.f_43901_
                        : this.ingredients.get((mirrored ? this.width - column - 1 : column) + row * this.width);
                if (!ingredient.test(container.m_8020_(x + y * container.m_39347_()))) { return false; }
            }
        }
        return true;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container) { return this.result.m_41777_(); }

    @Override
    public List<Ingredient> m_7527_() { return this.ingredients; }
}
