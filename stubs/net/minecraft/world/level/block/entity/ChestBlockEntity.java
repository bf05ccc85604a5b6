// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

/** A plain 27-slot chest that offers its items on every side. */
public class ChestBlockEntity extends BlockEntity {
    /**
     * Uses its own unregistered type, not Minecraft's chest type, and saves nothing.
     */
    private static final BlockEntityType<ChestBlockEntity> TYPE = new BlockEntityType<>();
    private final ItemStackHandler items = new ItemStackHandler(27);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        return capability == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> this.items).cast() : super.getCapability(capability, side);
    }
}
