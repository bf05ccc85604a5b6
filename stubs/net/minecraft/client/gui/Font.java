// Stand-in for Minecraft.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

/** Six pixels a character; draws nothing: records each text it is asked to draw. */
public class Font {
    public final int f_92710_ = 9;
    private final List<Object> drawn;

    public Font(List<Object> drawn) { this.drawn = drawn; }

    public int m_92895_(String text) { return text.length() * 6; }

    public int m_92750_(PoseStack pose, String text, float x, float y, int color) {
        this.drawn.add(text);
        return (int) x + m_92895_(text);
    }
}
