// Stand-in for Minecraft.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final Minecraft minecraft;
    /** The same player on the server: what this client sends goes there. */
    public final ServerPlayer server;

    public LocalPlayer(Minecraft minecraft, ServerPlayer server) {
        super(new Level(true, server.f_19853_.m_46472_(), null, new RecipeManager()));
        this.minecraft = minecraft;
        this.server = server;
        server.client = this;
    }

    /**
     * Calls the server player directly, which then closes this side too; the game sends a close
     * packet instead.
     */
    @Override
    public void m_6915_() { this.server.m_6915_(); }

    public void closeOnClient() {
        super.m_6915_();
        this.minecraft.m_91152_(null);
    }
}
