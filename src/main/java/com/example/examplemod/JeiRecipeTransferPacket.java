/*
 * Carries a recipe-transfer request, a container id plus crafting slot indices paired with
 * ingredients, from encode through the buffer to decode and then to handle on the receiving side.
 * decode rejects a bad count, slot indices outside TerminalMenu.CRAFTING_SLOT_COUNT and repeated
 * slots before it builds the packet. handle defers its check to the queued work and calls
 * transferRecipe only when the sender's f_36096_ is a TerminalMenu whose f_38840_ equals
 * containerId.
 */
package com.example.examplemod;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.network.NetworkEvent;

public class JeiRecipeTransferPacket {
    private final int containerId;
    private final List<IngredientSlot> ingredients;

    public JeiRecipeTransferPacket(int containerId, List<IngredientSlot> ingredients) {
        this.containerId = containerId;
        // List.copyOf gives an unmodifiable copy, so later edits to the caller's list do not reach
        // the packet, and a null element throws NullPointerException here.
        this.ingredients = List.copyOf(ingredients);
    }

    /**
     * Writes containerId, the count, then each slot index followed by its ingredient; decode reads
     * in exactly this order, so any change must be made on both sides.
     */
    public static void encode(JeiRecipeTransferPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.containerId);
        buf.m_130130_(packet.ingredients.size());
        for (IngredientSlot ingredient : packet.ingredients) {
            buf.m_130130_(ingredient.slotIndex());
            ingredient.ingredient().m_43923_(buf);
        }
    }

    public static JeiRecipeTransferPacket decode(FriendlyByteBuf buf) {
        int containerId = buf.readInt();
        int count = buf.m_130242_();
        // The count is checked before the ArrayList is sized with it, so a malformed count becomes
        // a DecoderException rather than an oversized list or an IllegalArgumentException from a
        // negative capacity.
        if (count < 0 || count > TerminalMenu.CRAFTING_SLOT_COUNT) {
            throw new DecoderException("Invalid JEI ingredient count: " + count);
        }
        List<IngredientSlot> ingredients = new ArrayList<>(count);
        Set<Integer> seenSlots = new HashSet<>();
        for (int i = 0; i < count; i++) {
            int slotIndex = buf.m_130242_();
            // seenSlots.add returns false for a repeat, so each accepted index is unique and lies
            // in 0 to CRAFTING_SLOT_COUNT minus one.
            if (slotIndex < 0 || slotIndex >= TerminalMenu.CRAFTING_SLOT_COUNT || !seenSlots.add(slotIndex)) {
                throw new DecoderException("Invalid or duplicate JEI crafting slot index: " + slotIndex);
            }
            Ingredient ingredient = Ingredient.m_43940_(buf);
            ingredients.add(new IngredientSlot(slotIndex, ingredient));
        }
        return new JeiRecipeTransferPacket(containerId, ingredients);
    }

    public static void handle(JeiRecipeTransferPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The sender and menu are examined only when the queued work runs, while setPacketHandled
        // below marks the packet handled whether or not that check later passes.
        context.enqueueWork(() -> {
            // A packet whose containerId differs from the terminal's f_38840_ is dropped without
            // any reply.
            if (context.getSender() != null && context.getSender().f_36096_ instanceof TerminalMenu terminal
                    && terminal.f_38840_ == packet.containerId) {
                terminal.transferRecipe(packet.ingredients);
            }
        });
        context.setPacketHandled(true);
    }

    public record IngredientSlot(int slotIndex, Ingredient ingredient) {
        public IngredientSlot {
            // A null ingredient is replaced with Ingredient.f_43901_, so encode never calls
            // m_43923_ on null.
            ingredient = ingredient == null ? Ingredient.f_43901_ : ingredient;
        }
    }
}
