/*
 * A block that opens a TerminalMenu for the player who uses it, bound to the block's own position.
 * It only opens the menu when level.f_46443_ is false and the player is a ServerPlayer. It opens
 * it through Forge's NetworkHooks.openScreen, titled by the translation key
 * container.examplemod.terminal.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class TerminalBlock extends Block {
    public TerminalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // The position reaches the server menu through the lambda. It is also written into the
            // extra-data buffer that Forge sends with the open request, so the other side can
            // build its menu for the same block.
            NetworkHooks.openScreen(serverPlayer,
                    new SimpleMenuProvider((containerId, inventory, menuPlayer) -> new TerminalMenu(containerId, inventory, pos),
                            Component.m_237115_("container.examplemod.terminal")),
                    buffer -> buffer.m_130064_(pos));
        }
        // The result is chosen by level.f_46443_ alone, not by whether a menu was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
