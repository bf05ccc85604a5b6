// Stand-in for Minecraft.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public final class SimpleMenuProvider implements MenuProvider {
    private final MenuConstructor constructor;
    private final Component title;

    public SimpleMenuProvider(MenuConstructor constructor, Component title) {
        this.constructor = constructor;
        this.title = title;
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return this.constructor.m_7208_(containerId, inventory, player);
    }

    @Override
    public Component m_5446_() { return this.title; }
}
