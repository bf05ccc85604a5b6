/*
 * Links a connector to an antenna through two uses of one item stack. A use on a
 * DimensionalAntennaBlockEntity stores that antenna's dimension and position in the stack's tag
 * under ANTENNA_TAG. A later use on a ConnectorBlockEntity reads the link back, adds it to the
 * connector, points the antenna at the connector's dimension and position, and pushes the
 * antenna's counts straight away. The stored tag is left on the stack after linking.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Used on an antenna it remembers that antenna; used on a connector afterwards it links the two.
 */
public class CentralControlItem extends Item {
    private static final String ANTENNA_TAG = "Antenna";

    public CentralControlItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        ItemStack stack = context.m_43722_();
        BlockEntity target = level.m_7702_(pos);
        // An antenna use overwrites any link stored before. The tag is written only where f_46443_
        // is false, but the same result is returned on both sides.
        if (target instanceof DimensionalAntennaBlockEntity) {
            if (!level.f_46443_) {
                stack.m_41784_().m_128365_(ANTENNA_TAG, new ConnectorBlockEntity.RemoteInventoryLink(level.m_46472_(), pos).save());
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // A connector only links when an earlier antenna use left a link on the stack. Without
        // one, the use falls through to PASS.
        if (target instanceof ConnectorBlockEntity connector && stack.m_41782_() && stack.m_41783_().m_128441_(ANTENNA_TAG)) {
            if (!level.f_46443_) {
                ConnectorBlockEntity.RemoteInventoryLink link = ConnectorBlockEntity.RemoteInventoryLink.load(stack.m_41783_().m_128469_(ANTENNA_TAG));
                ServerLevel antennaLevel = level.m_7654_().m_129880_(link.dimension());
                // The antenna is looked up again in its own dimension, because it may have been
                // removed since it was recorded. If that level or the antenna is gone, nothing
                // changes, yet the same result is still returned.
                if (antennaLevel != null && antennaLevel.m_7702_(link.antennaPos()) instanceof DimensionalAntennaBlockEntity antenna) {
                    connector.addRemoteLink(link);
                    antenna.linkTo(level.m_46472_(), pos);
                    // setRemoteCounts drops counts for links the connector doesn't hold, so
                    // addRemoteLink must run before this push. The push saves waiting for the
                    // antenna's next periodic sync.
                    antenna.syncInventoryNow();
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }
}
