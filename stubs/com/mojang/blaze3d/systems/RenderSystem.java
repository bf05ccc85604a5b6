// Stand-in for Minecraft.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public final class RenderSystem {
    /**
     * Empty here, unlike the game, which changes render state.
     */
    public static void m_157427_(Supplier<?> shader) { }

    public static void m_69488_(int x, int y, int width, int height) { }

    public static void m_69471_() { }
}
