// Stand-in for Minecraft.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public abstract class Screen implements GuiEventListener {
    /** Whether the player holds shift; the host sets it. */
    public static boolean shiftDown;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    protected ItemRenderer f_96542_;
    protected Minecraft f_96541_;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96542_ = minecraft.itemRenderer;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.children.clear();
        m_7856_();
    }

    protected void m_7856_() { }

    protected <T extends GuiEventListener> T m_142416_(T widget) {
        this.children.add(widget);
        return widget;
    }

    public List<GuiEventListener> children() { return this.children; }

    public static boolean m_96638_() { return shiftDown; }

    public void m_7333_(PoseStack pose) { }

    /**
     * Draws no widgets here; the game draws each widget the screen holds.
     */
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) { }

    /**
     * Only the hover name is recorded, where the game draws the item's full tooltip.
     */
    public void m_6057_(PoseStack pose, ItemStack stack, int mouseX, int mouseY) {
        this.f_96547_.m_92750_(pose, stack.m_41786_().getString(), mouseX + 12, mouseY - 12, -1);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        // Keys go to each child until one takes them; the game sends them only to the focused
        // child.
        return this.children.stream().anyMatch(child -> child.m_7933_(keyCode, scanCode, modifiers));
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        return this.children.stream().anyMatch(child -> child.m_5534_(character, modifiers));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        boolean handled = false;
        for (GuiEventListener child : List.copyOf(this.children)) { handled = handled || child.m_6375_(mouseX, mouseY, button); }
        return handled;
    }

    public void m_7379_() { this.f_96541_.m_91152_(null); }
}
