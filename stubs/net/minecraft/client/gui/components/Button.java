// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public void m_5691_() { this.onPress.m_93750_(this); }

    @Override
    public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

    public interface OnPress {
        void m_93750_(Button button);
    }
}
