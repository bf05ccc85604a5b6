/*
 * Carries a container id to the server. depositCarriedItem then runs on the sender's open
 * TerminalMenu only if that menu's id still equals the value. The id is written with writeInt as
 * four fixed bytes and read back with readInt.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Request to store the stack carried on the cursor of the terminal whose id equals containerId.
 */
public class DepositPacket {
    private final int containerId;

    public DepositPacket(int containerId) {
        this.containerId = containerId;
    }

    public static void encode(DepositPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.containerId);
    }

    public static DepositPacket decode(FriendlyByteBuf buf) {
        return new DepositPacket(buf.readInt());
    }

    public static void handle(DepositPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        ModNetwork.onTerminal(contextSupplier, packet.containerId, (terminal, player) -> terminal.depositCarriedItem());
    }
}
