// Stand-in for JEI.
package mezz.jei.api.recipe.transfer;

import java.util.Collection;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;

import net.minecraft.network.chat.Component;

public interface IRecipeTransferHandlerHelper {
    IRecipeTransferError createUserErrorWithTooltip(Component tooltipMessage);

    IRecipeTransferError createUserErrorForMissingSlots(Component tooltipMessage, Collection<IRecipeSlotView> missingItemSlots);
}
