// Stand-in for JEI.
package mezz.jei.api;

import mezz.jei.api.registration.*;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only two of JEI's registration hooks.
 */
public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) { }

    default void registerGuiHandlers(IGuiHandlerRegistration registration) { }
}
