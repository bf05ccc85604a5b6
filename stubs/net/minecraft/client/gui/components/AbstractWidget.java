// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    public int f_93620_;
    public int f_93621_;
    protected int f_93618_;
    protected int f_93619_;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    private Component message;
    protected boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public void m_93666_(Component message) { this.message = message; }

    public Component m_6035_() { return this.message; }

    public boolean m_5953_(double mouseX, double mouseY) {
        return this.f_93623_ && this.f_93624_ && mouseX >= this.f_93620_ && mouseY >= this.f_93621_
                && mouseX < this.f_93620_ + this.f_93618_ && mouseY < this.f_93621_ + this.f_93619_;
    }

    public void m_5716_(double mouseX, double mouseY) { }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // No click sound plays here, unlike the game's widgets.
        if (button == 0 && m_5953_(mouseX, mouseY)) {
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public boolean m_93696_() { return this.focused; }
}
