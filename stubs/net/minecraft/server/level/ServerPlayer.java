// Stand-in for Minecraft.
package net.minecraft.server.level;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** The same player on its client: what the server sends this player goes there. */
    public LocalPlayer client;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        server.players.add(this);
    }

    public int nextContainerId() {
        this.containerCounter = this.containerCounter % 100 + 1;
        return this.containerCounter;
    }

    @Override
    public void m_6915_() {
        super.m_6915_();
        this.client.closeOnClient();
    }
}
