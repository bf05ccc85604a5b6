// Stand-in for Minecraft.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public abstract class GuiComponent {
    /**
     * Draws nothing here; the game fills the rectangle with the color.
     */
    public static void m_93172_(PoseStack pose, int minX, int minY, int maxX, int maxY, int color) { }
}
