// Stand-in for the game and JEI hosting the mod.
package host;

import java.awt.Rectangle;
import java.util.*;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IClickableIngredientFactory;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.transfer.*;
import mezz.jei.api.registration.*;
import mezz.jei.api.runtime.IClickableIngredient;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;

/**
 * Stand-in for the JEI runtime (not the real JEI): loads a plug-in, and makes the calls JEI makes
 * when the player looks at or presses a crafting recipe's transfer button, or hovers an ingredient.
 */
public final class Jei implements IRecipeTransferRegistration, IGuiHandlerRegistration, IRecipeTransferHandlerHelper, IClickableIngredientFactory {
    public final List<IRecipeTransferHandler<?, ?>> transferHandlers = new ArrayList<>();
    public final Map<Class<?>, IGuiContainerHandler<?>> guiHandlers = new HashMap<>();

    public static Jei load(IModPlugin plugin) {
        Jei jei = new Jei();
        plugin.registerRecipeTransferHandlers(jei);
        plugin.registerGuiHandlers(jei);
        return jei;
    }

    @Override
    public IRecipeTransferHandlerHelper getTransferHelper() { return this; }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler,
            mezz.jei.api.recipe.RecipeType<R> recipeType) {
        // The recipe type is ignored here, so handlers are kept only in the order they were added;
        // JEI keys them by menu class and recipe type.
        this.transferHandlers.add(handler);
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<T> handler) {
        this.guiHandlers.put(guiClass, handler);
    }

    @Override
    public IRecipeTransferError createUserErrorWithTooltip(Component message) { return new Error(message, List.of()); }

    @Override
    public IRecipeTransferError createUserErrorForMissingSlots(Component message, Collection<IRecipeSlotView> slots) {
        return new Error(message, List.copyOf(slots));
    }

    public record Error(Component message, List<IRecipeSlotView> missingSlots) implements IRecipeTransferError { }

    @Override
    public <V> Builder<V> createBuilder(V ingredient) {
        return (x, y, width, height) -> Optional.of(new Clickable<>(ingredient, new Rectangle(x, y, width, height)));
    }

    public record Clickable<V>(V getIngredient, Rectangle getArea) implements IClickableIngredient<V> { }

    /** The recipe's nine input slots as JEI lays them out: a shaped recipe's rows at its width. */
    public static List<IRecipeSlotView> inputSlots(CraftingRecipe recipe) {
        List<IRecipeSlotView> slots = new ArrayList<>(Collections.nCopies(9, List.<ItemStack>of()::stream));
        List<Ingredient> ingredients = recipe.m_7527_();
        int width = recipe instanceof ShapedRecipe shaped ? shaped.getWidth() : 3;
        for (int index = 0; index < ingredients.size(); index++) {
            ItemStack[] stacks = ingredients.get(index).m_43908_();
            slots.set(index / width * 3 + index % width, () -> Arrays.stream(stacks));
        }
        return slots;
    }

    /** Looks at (doTransfer false) or presses (true) the transfer button of a crafting recipe shown over the player's menu. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public IRecipeTransferError transfer(Player player, CraftingRecipe recipe, boolean doTransfer) {
        // The first handler whose menu class fits is used, whatever its recipe type, and no match
        // throws; JEI then shows no transfer button.
        IRecipeTransferHandler handler = this.transferHandlers.stream().filter(candidate -> candidate.getContainerClass().isInstance(player.f_36096_))
                .findFirst().orElseThrow();
        List<IRecipeSlotView> inputs = inputSlots(recipe);
        IRecipeSlotsView view = role -> role == RecipeIngredientRole.INPUT ? inputs : List.of();
        // maxTransfer is always false here; JEI sets it when shift is held.
        return handler.transferRecipe(player.f_36096_, recipe, view, player, false, doTransfer);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Optional<? extends IClickableIngredient<?>> ingredientUnderMouse(AbstractContainerScreen<?> screen, double mouseX, double mouseY) {
        IGuiContainerHandler handler = this.guiHandlers.get(screen.getClass());
        return handler == null ? Optional.empty() : handler.getClickableIngredientUnderMouse(this, screen, mouseX, mouseY);
    }
}
