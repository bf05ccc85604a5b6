// Stand-in for Forge.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
    T create(int containerId, Inventory inventory, FriendlyByteBuf extraData);

    @Override
    default T create(int containerId, Inventory inventory) { return create(containerId, inventory, null); }
}
