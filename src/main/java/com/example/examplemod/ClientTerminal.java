package com.example.examplemod;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Client only: the client-bound messages reach the local player's terminal through here, so no
 * class that a server loads names a client class.
 */
final class ClientTerminal {
    private ClientTerminal() {
    }

    static void onTerminal(int containerId, BiConsumer<TerminalMenu, Player> action) {
        ModNetwork.onTerminal(Minecraft.m_91087_().f_91074_, containerId, action);
    }
}
