// Stand-in for Forge.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.IItemHandler;

/**
 * Holds only the item handler, while Forge defines more capabilities.
 */
public final class ForgeCapabilities {
    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>();

    private ForgeCapabilities() { }
}
