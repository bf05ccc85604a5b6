// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

/** Block states and block entities by position, with neighbour updates and block entity tickers. */
public class Level {
    /**
     * Keeps blocks in plain maps with no chunks, so every position counts as loaded and unset
     * positions read as the f_50016_ default state.
     */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("the_nether"));
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final MinecraftServer server;
    private final RecipeManager recipes;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private long gameTime;

    public Level(boolean clientSide, ResourceKey<Level> dimension, MinecraftServer server, RecipeManager recipes) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.server = server;
        this.recipes = recipes;
    }

    public long m_46467_() { return this.gameTime; }

    public ResourceKey<Level> m_46472_() { return this.dimension; }

    public MinecraftServer m_7654_() { return this.server; }

    public RecipeManager m_7465_() { return this.recipes; }

    public boolean m_46805_(BlockPos pos) { return true; }

    public BlockState m_8055_(BlockPos pos) { return this.states.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    public BlockEntity m_7702_(BlockPos pos) { return this.blockEntities.get(pos); }

    @SuppressWarnings("unchecked")
    public boolean m_46597_(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        this.states.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof EntityBlock block && m_7702_(pos) == null) {
            BlockEntity entity = block.m_142194_(pos, state);
            entity.setLevel(this);
            this.blockEntities.put(pos, entity);
            BlockEntityTicker<?> ticker = block.m_142354_(this, state, entity.getType());
            if (ticker != null) {
                this.tickers.put(pos, (BlockEntityTicker<BlockEntity>) ticker);
            }
            entity.onLoad();
        }
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.m_121945_(direction);
            m_8055_(neighbor).m_60734_().m_6861_(m_8055_(neighbor), this, neighbor, state.m_60734_(), pos, false);
        }
        return true;
    }

    /**
     * Ignores moving and always places the same block, where Minecraft places the position's fluid
     * block.
     */
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_46597_(pos, Blocks.f_50016_.m_49966_()); }

    public void removeBlockEntity(BlockPos pos) {
        this.blockEntities.remove(pos);
        this.tickers.remove(pos);
    }

    public void tick() {
        this.gameTime++;
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> ticker : List.copyOf(this.tickers.entrySet())) {
            BlockEntity entity = m_7702_(ticker.getKey());
            if (entity != null) {
                ticker.getValue().m_155252_(this, ticker.getKey(), m_8055_(ticker.getKey()), entity);
            }
        }
    }
}
