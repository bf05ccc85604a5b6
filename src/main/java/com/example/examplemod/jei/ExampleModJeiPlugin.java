/*
 * Connects the mod's terminal screen and terminal menu to JEI. It registers a crafting-recipe
 * transfer handler, built with JEI's transfer helper, and a GUI handler for TerminalScreen. The
 * GUI handler asks the screen which network item is under the mouse and turns that item's stack
 * into a clickable ingredient covering a 16 by 16 area at the item's position. Any exception
 * during that lookup is logged and treated as no ingredient.
 */
package com.example.examplemod.jei;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.TerminalScreen;
import com.mojang.logging.LogUtils;

import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.builder.IClickableIngredientFactory;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.runtime.IClickableIngredient;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

@JeiPlugin
public class ExampleModJeiPlugin implements IModPlugin {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public ResourceLocation getPluginUid() {
        // The uid pairs ExampleMod.MODID with the path "jei_plugin", which JEI uses to tell this
        // plugin apart from others.
        return new ResourceLocation(ExampleMod.MODID, "jei_plugin");
    }

    /**
     * The handler receives JEI's transfer helper here because it needs it to build the error
     * results it returns.
     */
    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // Register recipe transfer handler for crafting recipes
        registration.addRecipeTransferHandler(
            new TerminalRecipeTransferHandler(registration.getTransferHelper()),
            RecipeTypes.CRAFTING
        );
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Register GUI handler for the terminal screen
        registration.addGuiContainerHandler(TerminalScreen.class, new IGuiContainerHandler<TerminalScreen>() {
            // There are three outcomes: nothing under the cursor, an unusable stack, or a thrown
            // exception all give Optional.empty(); otherwise exactly one clickable ingredient is
            // returned.
            @Override
            public Optional<? extends IClickableIngredient<?>> getClickableIngredientUnderMouse(
                    IClickableIngredientFactory clickableIngredientFactory,
                    TerminalScreen containerScreen,
                    double mouseX,
                    double mouseY) {
                // Failures from the screen lookup or the builder are caught and become "no
                // ingredient", so a bad hover does not propagate out of JEI's mouse handling.
                try {
                    // Find which item in the network is under the mouse
                    var itemUnderMouse = containerScreen.getNetworkItemUnderMouse(mouseX, mouseY);
                    
                    if (itemUnderMouse.isEmpty()) {
                        return Optional.empty();
                    }

                    // The network item carries both the entry, whose stack is offered, and the x
                    // and y that anchor the hover area.
                    var networkItem = itemUnderMouse.get();
                    ItemStack stack = networkItem.entry().stack();
                    
                    // A null or m_41619_ stack gives no ingredient. Otherwise the hover area is 16
                    // by 16 starting at the item's x and y.
                    if (stack == null || stack.m_41619_()) {
                        return Optional.empty();
                    }

                    // Create a clickable ingredient that JEI can handle
                    return clickableIngredientFactory
                        .createBuilder(stack.m_41777_())
                        .buildWithArea(networkItem.x(), networkItem.y(), 16, 16);
                } catch (Exception exception) {
                    // The exception is logged with its stack trace before the empty result is
                    // returned.
                    LOGGER.error("Failed to find the JEI ingredient under the terminal cursor", exception);
                    return Optional.empty();
                }
            }
        });
    }
}
