/*
 * Carries a requested craft count to the server. There, craftMass runs on whatever TerminalMenu
 * the sender has open; the null container id means no particular menu has to match.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Request to craft up to count result items from the sender's open terminal grid.
 */
public class CraftRequestPacket {
    private final int count;

    public CraftRequestPacket(int count) {
        this.count = count;
    }

    public static void encode(CraftRequestPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.count);
    }

    public static CraftRequestPacket decode(FriendlyByteBuf buf) {
        return new CraftRequestPacket(buf.m_130242_());
    }

    public static void handle(CraftRequestPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        ModNetwork.onTerminal(contextSupplier, null, (terminal, player) -> terminal.craftMass(packet.count, player));
    }
}
