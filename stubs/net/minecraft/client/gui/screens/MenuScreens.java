// Stand-in for Minecraft.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.*;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() { }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    public static ScreenConstructor<?, ?> getConstructor(MenuType<?> type) { return SCREENS.get(type); }

    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Screen create(MenuType<?> type, Minecraft minecraft, M menu, Component title) {
        // An unregistered type throws here, where the game logs a warning; the screen is returned,
        // not opened.
        return ((ScreenConstructor<M, ?>) SCREENS.get(type)).create(menu, minecraft.f_91074_.m_150109_(), title);
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, net.minecraft.world.entity.player.Inventory inventory, Component title);
    }
}
