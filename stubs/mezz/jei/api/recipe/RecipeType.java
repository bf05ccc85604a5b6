// Stand-in for JEI.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/**
 * As a record, its accessors are uid() and recipeClass(), not JEI's getUid() and getRecipeClass().
 */
public record RecipeType<T>(ResourceLocation uid, Class<? extends T> recipeClass) {
}
