/*
 * Carries a container id from client to server. The handler runs clearCraftingGrid on the sender's
 * open terminal only while that terminal's id still matches, so a request for a menu that has
 * since been replaced is dropped.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Request to empty the crafting grid of the terminal whose id equals containerId into storage.
 */
public class ClearCraftingGridPacket {
    private final int containerId;

    public ClearCraftingGridPacket(int containerId) {
        this.containerId = containerId;
    }

    public static void encode(ClearCraftingGridPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.containerId);
    }

    public static ClearCraftingGridPacket decode(FriendlyByteBuf buf) {
        return new ClearCraftingGridPacket(buf.readInt());
    }

    public static void handle(ClearCraftingGridPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        ModNetwork.onTerminal(contextSupplier, packet.containerId, (terminal, player) -> terminal.clearCraftingGrid());
    }
}
