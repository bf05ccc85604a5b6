// Stand-in for Forge.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.common.extensions.IForgeMenuType;

public final class NetworkHooks {
    private NetworkHooks() { }

    /**
     * Opens the menu on the server, then, from the extra data written here, the same menu and its
     * registered screen on the player's client; the server menu's changes are sent to the client's.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != null) { player.m_6915_(); }
        int containerId = player.nextContainerId();
        AbstractContainerMenu menu = provider.m_7208_(containerId, player.m_150109_(), player);
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        player.f_36096_ = menu;
        LocalPlayer client = player.client;
        AbstractContainerMenu clientMenu = ((IForgeMenuType<? extends AbstractContainerMenu>) menu.m_6772_()).create(containerId, client.m_150109_(), extraData);
        client.f_36096_ = clientMenu;
        menu.synchronizer = server -> {
            for (int slot = 0; slot < server.f_38839_.size(); slot++) {
                clientMenu.f_38839_.get(slot).m_5852_(server.f_38839_.get(slot).m_7993_().m_41777_());
            }
            clientMenu.m_142503_(server.m_142621_().m_41777_());
        };
        client.minecraft.m_91152_(MenuScreens.create(menu.m_6772_(), client.minecraft, clientMenu, provider.m_5446_()));
    }
}
