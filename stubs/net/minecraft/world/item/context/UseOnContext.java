// Stand-in for Minecraft.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;

    /**
     * Minecraft derives the stack and position from a hand and a block hit result.
     */
    public UseOnContext(Player player, ItemStack stack, BlockPos pos) {
        this.player = player;
        this.stack = stack;
        this.pos = pos;
    }

    public Level m_43725_() { return this.player.f_19853_; }

    public BlockPos m_8083_() { return this.pos; }

    public ItemStack m_43722_() { return this.stack; }
}
