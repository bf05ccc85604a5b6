/*
 * Carries an extraction request from a terminal to the server: the entry id, the item that entry
 * is expected to hold, an amount, and whether shift was held. The server passes all four to
 * extractToPlayer on whatever TerminalMenu the sender has open, without checking a container id.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Request to take an entry of the sender's open terminal out of storage.
 */
public class ExtractItemPacket {
    private final int entryId;
    private final Item item;
    private final int amount;
    private final boolean shiftClick;

    public ExtractItemPacket(int entryId, Item item, int amount, boolean shiftClick) {
        this.entryId = entryId;
        this.item = item;
        this.amount = amount;
        this.shiftClick = shiftClick;
    }

    public static void encode(ExtractItemPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.entryId);
        // The item travels as its registry name and is looked up again in decode. The write order
        // here must match the read order in decode exactly.
        buf.m_130085_(ForgeRegistries.ITEMS.getKey(packet.item));
        buf.m_130130_(packet.amount);
        buf.writeBoolean(packet.shiftClick);
    }

    public static ExtractItemPacket decode(FriendlyByteBuf buf) {
        return new ExtractItemPacket(buf.m_130242_(), ForgeRegistries.ITEMS.getValue(buf.m_130281_()), buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(ExtractItemPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        ModNetwork.onTerminal(contextSupplier, null,
                (terminal, player) -> terminal.extractToPlayer(packet.entryId, packet.item, packet.amount, packet.shiftClick));
    }
}
