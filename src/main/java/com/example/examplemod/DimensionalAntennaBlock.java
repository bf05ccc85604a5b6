/*
 * Block that carries a DimensionalAntennaBlockEntity. Unlike ConnectorBlock it reacts to no
 * neighbour change, so its counts reach the connector only through the entity's periodic
 * serverTick sync or an explicit syncInventoryNow call.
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

public class DimensionalAntennaBlock extends Block implements EntityBlock {
    public DimensionalAntennaBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DimensionalAntennaBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set. The instanceof guard skips any other entity
        // passed in.
        return level.f_46443_ ? null : (tickLevel, pos, tickState, entity) -> {
            if (entity instanceof DimensionalAntennaBlockEntity antenna) {
                antenna.serverTick();
            }
        };
    }
}
