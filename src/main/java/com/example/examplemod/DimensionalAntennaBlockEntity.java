/*
 * Reports the counts of one adjacent inventory to the connector that CentralControlItem linked it
 * to. linkTo stores the connector's dimension and position. syncInventoryNow runs every
 * SYNC_INTERVAL ticks and right after linking; it finds that connector in its own level and
 * replaces the counts the connector holds for this antenna's link. The inventory is chosen afresh
 * on each sync as the first side, in Direction.values() order, whose neighbour offers an item
 * handler, so placing or removing neighbours can change which inventory is reported.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

/**
 * Brings the inventory beside it into the network of the one connector it is linked to, which may
 * stand in another dimension.
 */
public class DimensionalAntennaBlockEntity extends BlockEntity {
    private static final int SYNC_INTERVAL = 20;

    /**
     * Both are null until linkTo runs or a saved link is loaded, and syncInventoryNow does nothing
     * while connectorPos is null.
     */
    private ResourceKey<Level> connectorDimension;
    private BlockPos connectorPos;

    public DimensionalAntennaBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.DIMENSIONAL_ANTENNA_BLOCK_ENTITY.get(), pos, state);
    }

    void serverTick() {
        if (this.f_58857_.m_46467_() % SYNC_INTERVAL == 0) {
            syncInventoryNow();
        }
    }

    /**
     * Returns null when no side offers an item handler. Otherwise it fetches the capability again
     * from the side attachedSide picked, queried with side.m_122424_() exactly as attachedSide
     * does.
     */
    public IItemHandler getAttachedItemHandler() {
        Direction side = attachedSide();
        return side == null ? null : this.f_58857_.m_7702_(this.f_58858_.m_121945_(side))
                .getCapability(ForgeCapabilities.ITEM_HANDLER, side.m_122424_()).resolve().orElse(null);
    }

    private Direction attachedSide() {
        for (Direction direction : Direction.values()) {
            BlockEntity neighbor = this.f_58857_.m_7702_(this.f_58858_.m_121945_(direction));
            if (neighbor != null && neighbor.getCapability(ForgeCapabilities.ITEM_HANDLER, direction.m_122424_()).isPresent()) {
                return direction;
            }
        }
        return null;
    }

    void linkTo(ResourceKey<Level> dimension, BlockPos pos) {
        this.connectorDimension = dimension;
        this.connectorPos = pos;
        m_6596_();
    }

    public void syncInventoryNow() {
        // Returns early without a level, where f_46443_ is set, before any link exists, or when
        // m_7654_ gives no server in which to look up the connector's level.
        if (this.f_58857_ == null || this.f_58857_.f_46443_ || this.connectorPos == null || this.f_58857_.m_7654_() == null) {
            return;
        }
        ServerLevel connectorLevel = this.f_58857_.m_7654_().m_129880_(this.connectorDimension);
        // If the connector's level is missing or no ConnectorBlockEntity stands at connectorPos,
        // nothing is sent. The connector then keeps whatever counts it last received for this
        // link.
        if (connectorLevel != null && connectorLevel.m_7702_(this.connectorPos) instanceof ConnectorBlockEntity connector) {
            Direction side = attachedSide();
            // With no attached inventory an empty position list is read, so this link's counts
            // become whatever readCounts returns for no inventories.
            connector.setRemoteCounts(new ConnectorBlockEntity.RemoteInventoryLink(this.f_58857_.m_46472_(), this.f_58858_),
                    NetworkStorage.readCounts(this.f_58857_, side == null ? List.of() : List.of(this.f_58858_.m_121945_(side))));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // An unlinked antenna writes no Connector tag, and m_142466_ checks for that tag with
        // m_128441_ before reading.
        if (this.connectorPos != null) {
            tag.m_128365_("Connector", new ConnectorBlockEntity.RemoteInventoryLink(this.connectorDimension, this.connectorPos).save());
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("Connector")) {
            // The record is reused as a plain dimension-plus-position pair, so its antennaPos here
            // holds the connector's position.
            ConnectorBlockEntity.RemoteInventoryLink connector = ConnectorBlockEntity.RemoteInventoryLink.load(tag.m_128469_("Connector"));
            this.connectorDimension = connector.dimension();
            this.connectorPos = connector.antennaPos();
        }
    }
}
