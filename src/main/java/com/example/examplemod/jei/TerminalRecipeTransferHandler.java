/*
 * Moves a JEI crafting recipe into the terminal menu. transferRecipe turns JEI's input slot views
 * into one Ingredient per crafting slot. When doTransfer is false it only checks whether the
 * terminal's network entries can supply those slots, and reports the unmatched slots as a user
 * error. When doTransfer is true it sends a JeiRecipeTransferPacket to the server without checking
 * locally. The check in findMissingSlots is a bipartite matching: each slot lists the entries its
 * ingredient accepts, and each entry may serve up to its count of slots. assignIngredient is the
 * recursive augmenting step, and it shares the allocation lists and the assignedEntries array with
 * its caller.
 */
package com.example.examplemod.jei;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.JeiRecipeTransferPacket;
import com.example.examplemod.ModNetwork;
import com.example.examplemod.NetworkStorage;
import com.example.examplemod.TerminalMenu;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;

import org.slf4j.Logger;

public class TerminalRecipeTransferHandler implements IRecipeTransferHandler<TerminalMenu, CraftingRecipe> {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Used only to build the error results returned to JEI.
     */
    private final IRecipeTransferHandlerHelper transferHelper;

    public TerminalRecipeTransferHandler(IRecipeTransferHandlerHelper transferHelper) {
        this.transferHelper = transferHelper;
    }

    @Override
    public Class<? extends TerminalMenu> getContainerClass() {
        return TerminalMenu.class;
    }

    @Override
    public Optional<MenuType<TerminalMenu>> getMenuType() {
        // The menu type is fetched from the registered holder on each call rather than cached.
        return Optional.of(ExampleMod.TERMINAL_MENU.get());
    }

    @Override
    public RecipeType<CraftingRecipe> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    @Override
    public IRecipeTransferError transferRecipe(
            TerminalMenu container,
            CraftingRecipe recipe,
            IRecipeSlotsView recipeSlots,
            Player player,
            boolean maxTransfer,
            boolean doTransfer) {
        try {
            // Slot i holds the i-th JEI input view's ingredient. Every slot is prefilled with
            // Ingredient.f_43901_, so slots with no view, a null view or no usable stacks are
            // still non-null when sent.
            Ingredient[] recipeIngredients = new Ingredient[TerminalMenu.CRAFTING_SLOT_COUNT];
            Arrays.fill(recipeIngredients, Ingredient.f_43901_);
            List<IRecipeSlotView> inputSlotViews = recipeSlots.getSlotViews(RecipeIngredientRole.INPUT);

            // Both bounds matter: input views beyond CRAFTING_SLOT_COUNT are dropped, and fewer
            // views leave the trailing slots at their default.
            for (int slotIndex = 0; slotIndex < inputSlotViews.size() && slotIndex < recipeIngredients.length; slotIndex++) {
                IRecipeSlotView slotView = inputSlotViews.get(slotIndex);
                if (slotView == null) {
                    continue;
                }

                // Null and m_41619_ stacks are filtered out; all remaining alternatives of the
                // view combine into one Ingredient through m_43927_.
                ItemStack[] ingredients = slotView.getItemStacks()
                    .filter(stack -> stack != null && !stack.m_41619_())
                    .toArray(ItemStack[]::new);

                if (ingredients.length > 0) {
                    recipeIngredients[slotIndex] = Ingredient.m_43927_(ingredients);
                }
            }

            // The packet list always has CRAFTING_SLOT_COUNT items, one per slot index, including
            // default slots.
            List<JeiRecipeTransferPacket.IngredientSlot> ingredients = new ArrayList<>(recipeIngredients.length);
            for (int slot = 0; slot < recipeIngredients.length; slot++) {
                ingredients.add(new JeiRecipeTransferPacket.IngredientSlot(slot, recipeIngredients[slot]));
            }

            // JEI calls with doTransfer false to ask whether the transfer is possible; returning
            // null means it is.
            if (!doTransfer) {
                List<Integer> missingSlots = findMissingSlots(container, recipeIngredients);
                if (!missingSlots.isEmpty()) {
                    List<IRecipeSlotView> missingSlotViews = new ArrayList<>(missingSlots.size());
                    for (int slot : missingSlots) {
                        // Only slots that have a real JEI view can be highlighted. If none remain,
                        // the plain tooltip below is used instead.
                        if (slot >= inputSlotViews.size() || inputSlotViews.get(slot) == null) {
                            continue;
                        }

                        missingSlotViews.add(inputSlotViews.get(slot));
                    }

                    Component message = Component.m_237115_("jei.tooltip.error.recipe.transfer.missing");
                    if (!missingSlotViews.isEmpty()) {
                        return transferHelper.createUserErrorForMissingSlots(message, missingSlotViews);
                    }

                    return transferHelper.createUserErrorWithTooltip(message);
                }
                return null;
            }

            // No local availability check happens on this path; the server gets the container's
            // f_38840_ and every slot.
            ModNetwork.CHANNEL.sendToServer(
                new JeiRecipeTransferPacket(container.f_38840_, ingredients)
            );

            return null;
        } catch (Exception exception) {
            // Any exception in either mode becomes a generic error tooltip instead of escaping to
            // JEI.
            LOGGER.error("Failed to validate or transfer a JEI recipe", exception);
            return transferHelper.createUserErrorWithTooltip(
                Component.m_237115_("jei.examplemod.recipe_transfer_error")
            );
        }
    }

    // Matches each recipe slot to a network entry (limited by entry count) and returns the slots left unmatched
    private static List<Integer> findMissingSlots(TerminalMenu container, Ingredient[] ingredients) {
        // Entry indexes into this list identify network entries throughout the matching.
        List<NetworkStorage.Entry> entries = container.getEntries();
        List<IngredientCandidates> candidates = new ArrayList<>(TerminalMenu.CRAFTING_SLOT_COUNT);

        for (int slot = 0; slot < ingredients.length; slot++) {
            Ingredient ingredient = ingredients[slot];
            // Skipped slots never become candidates, so they are never reported missing.
            if (ingredient == null || ingredient.m_43947_()) {
                continue;
            }

            List<Integer> entryIndexes = new ArrayList<>();
            // For example, with entries [planks x1, sticks x4], a slot accepting planks gets
            // entryIndexes [0].
            for (int entryIndex = 0; entryIndex < entries.size(); entryIndex++) {
                ItemStack stack = entries.get(entryIndex).stack();
                if (!stack.m_41619_() && ingredient.test(stack)) {
                    entryIndexes.add(entryIndex);
                }
            }

            candidates.add(new IngredientCandidates(slot, entryIndexes));
        }

        // Slots with the fewest matching entries are placed first. Slots with no match sort to the
        // front and simply fail. Since the order changes, each record keeps its slotIndex.
        candidates.sort(Comparator.comparingInt(candidate -> candidate.entryIndexes().size()));

        // allocatedSlots.get(e) holds candidate indexes, which are positions in the sorted list
        // and not slot numbers, currently using entry e.
        List<List<Integer>> allocatedSlots = new ArrayList<>(entries.size());
        for (int entryIndex = 0; entryIndex < entries.size(); entryIndex++) {
            allocatedSlots.add(new ArrayList<>());
        }

        // Indexed by crafting slot; -1 means no entry is assigned.
        int[] assignedEntries = new int[ingredients.length];
        Arrays.fill(assignedEntries, -1);

        for (int candidateIndex = 0; candidateIndex < candidates.size(); candidateIndex++) {
            // Each top-level attempt starts with a fresh visited set, so earlier searches do not
            // block later ones.
            assignIngredient(candidateIndex, candidates, entries, allocatedSlots, assignedEntries, new HashSet<>());
        }

        List<Integer> missingSlots = new ArrayList<>();
        for (IngredientCandidates candidate : candidates) {
            // Missing slots come out in sorted candidate order, not slot order.
            if (assignedEntries[candidate.slotIndex()] < 0) {
                missingSlots.add(candidate.slotIndex());
            }
        }

        return missingSlots;
    }

    // Augmenting-path step: takes a free entry or moves an already assigned candidate to another entry
    private static boolean assignIngredient(
            int candidateIndex,
            List<IngredientCandidates> candidates,
            List<NetworkStorage.Entry> entries,
            List<List<Integer>> allocatedSlots,
            int[] assignedEntries,
            Set<Integer> visitedEntries) {
        IngredientCandidates candidate = candidates.get(candidateIndex);

        for (int entryIndex : candidate.entryIndexes()) {
            // Set.add returns false for an entry already tried anywhere in this search, which
            // stops the recursion from cycling.
            if (!visitedEntries.add(entryIndex)) {
                continue;
            }

            List<Integer> slotsUsingEntry = allocatedSlots.get(entryIndex);
            // The capacity is the entry count capped at the candidate count so it fits an int. For
            // example, a count of 3 with 9 candidates gives 3 slots, and a huge count gives 9.
            int capacity = (int) Math.min(entries.get(entryIndex).count(), candidates.size());
            if (slotsUsingEntry.size() < capacity) {
                slotsUsingEntry.add(candidateIndex);
                assignedEntries[candidate.slotIndex()] = entryIndex;
                return true;
            }

            // The loop iterates over a copy because slotsUsingEntry is modified inside it.
            for (int displacedCandidateIndex : List.copyOf(slotsUsingEntry)) {
                IngredientCandidates displacedCandidate = candidates.get(displacedCandidateIndex);
                // Integer.valueOf makes this remove by value rather than by list position.
                slotsUsingEntry.remove(Integer.valueOf(displacedCandidateIndex));
                assignedEntries[displacedCandidate.slotIndex()] = -1;

                // The displaced candidate tries to move to another unvisited entry; if it
                // succeeds, the freed place goes to the current candidate.
                if (assignIngredient(displacedCandidateIndex, candidates, entries, allocatedSlots, assignedEntries, visitedEntries)) {
                    slotsUsingEntry.add(candidateIndex);
                    assignedEntries[candidate.slotIndex()] = entryIndex;
                    return true;
                }

                // On failure the displaced candidate is restored in both structures before the
                // next one is tried. For example, with planks x1 and two slots needing planks, the
                // second slot's attempt restores the first and returns false, so the second is
                // reported missing.
                slotsUsingEntry.add(displacedCandidateIndex);
                assignedEntries[displacedCandidate.slotIndex()] = entryIndex;
            }
        }

        return false;
    }

    /**
     * Pairs a crafting slot with the indexes of the entries its ingredient accepts.
     */
    private record IngredientCandidates(int slotIndex, List<Integer> entryIndexes) {
    }
}
