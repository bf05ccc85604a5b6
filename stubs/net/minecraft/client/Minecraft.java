// Stand-in for Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.*;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;

/** One client: its player, screen and window, and the items and texts its screen drew, in order. */
public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final List<Object> drawn = new ArrayList<>();
    public final Font font = new Font(this.drawn);
    public final ItemRenderer itemRenderer = new ItemRenderer(this.drawn);
    private final Window window = new Window();

    public static Minecraft m_91087_() { return instance; }

    public void makeCurrent() { instance = this; }

    public Window m_91268_() { return this.window; }

    /**
     * The old screen gets no removed call here, unlike the game when it replaces a screen.
     */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, this.window.m_85445_(), this.window.m_85446_());
        }
    }
}
