/*
 * Block that carries a ConnectorBlockEntity and keeps its network scan current. It ticks the
 * entity only in levels where f_46443_ is false. Whenever m_6861_ reports a change at neighborPos,
 * it asks NetworkStorage to rebuild the entity's cache at once, rather than waiting for the next
 * periodic rescan.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ConnectorBlock extends Block implements EntityBlock {
    public ConnectorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ConnectorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set. The instanceof check skips any entity that
        // is not a connector.
        return level.f_46443_ ? null : (tickLevel, pos, tickState, entity) -> {
            if (entity instanceof ConnectorBlockEntity connector) {
                connector.serverTick();
            }
        };
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean moving) {
        super.m_6861_(state, level, pos, neighborBlock, neighborPos, moving);
        // The lookup may give no connector entity, and then nothing is rebuilt.
        if (level.m_7702_(pos) instanceof ConnectorBlockEntity connector) {
            NetworkStorage.rebuildCache(connector);
        }
    }
}
