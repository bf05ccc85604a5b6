// Stand-in for Minecraft.
package net.minecraft.server;

import java.util.*;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/** An overworld and a nether; each tick ticks their block entities and every player's open menu. */
public class MinecraftServer {
    public final RecipeManager recipes = new RecipeManager();
    public final List<ServerPlayer> players = new ArrayList<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() {
        for (ResourceKey<Level> dimension : List.of(Level.f_46428_, Level.f_46429_)) {
            this.levels.put(dimension, new ServerLevel(this, dimension));
        }
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return this.levels.get(dimension); }

    public void tick() {
        this.levels.values().forEach(Level::tick);
        for (ServerPlayer player : List.copyOf(this.players)) {
            // The game runs this in each player's own tick, where the open menu is never null
            // because the inventory menu stands in.
            if (player.f_36096_ != null) {
                player.f_36096_.m_38946_();
                if (!player.f_36096_.m_6875_(player)) { player.m_6915_(); }
            }
        }
    }
}
