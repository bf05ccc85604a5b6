// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A one-line text field: a click focuses it, typed characters go in while it is focused. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public String m_94155_() { return this.value; }

    public void m_94144_(String value) {
        this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(this.value);
    }

    public void m_94178_(boolean focused) { this.focused = focused; }

    /**
     * Always appends at the end; the game inserts at its cursor and drops disallowed characters.
     */
    public void m_94164_(String text) { m_94144_(this.value + text); }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        m_94178_(m_5953_(mouseX, mouseY));
        return m_93696_();
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (m_93696_()) { m_94164_(Character.toString(character)); }
        return m_93696_();
    }
}
