// Stand-in for Minecraft.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

import org.lwjgl.glfw.GLFW;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97730_;
    protected int f_97731_;
    protected final T f_97732_;
    protected int f_97735_;
    protected int f_97736_;
    protected Slot f_97734_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        m_7286_(pose, partialTick, mouseX, mouseY);
        super.m_6305_(pose, mouseX, mouseY, partialTick);
        // Slots and the carried stack are not drawn here, unlike the game.
        this.f_97734_ = m_97744_(mouseX, mouseY);
        m_7027_(pose, mouseX, mouseY);
    }

    protected abstract void m_7286_(PoseStack pose, float partialTick, int mouseX, int mouseY);

    protected void m_7027_(PoseStack pose, int mouseX, int mouseY) { }

    protected void m_7025_(PoseStack pose, int mouseX, int mouseY) {
        if (this.f_97732_.m_142621_().m_41619_() && this.f_97734_ != null && this.f_97734_.m_6657_()) {
            m_6057_(pose, this.f_97734_.m_7993_(), mouseX, mouseY);
        }
    }

    private Slot m_97744_(double mouseX, double mouseY) {
        for (Slot slot : this.f_97732_.f_38839_) {
            double x = mouseX - this.f_97735_ - slot.f_40220_;
            double y = mouseY - this.f_97736_ - slot.f_40221_;
            // Inactive slots are found too; the game's lookup skips them.
            if (x >= -1 && x < 17 && y >= -1 && y < 17) { return slot; }
        }
        return null;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) { return true; }
        Slot slot = m_97744_(mouseX, mouseY);
        if (slot != null) { m_6597_(slot, slot.f_40219_, button, m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP); }
        return slot != null;
    }

    /** Sends the click to the player's menu on the server, which then sends its changes back. */
    protected void m_6597_(Slot slot, int slotId, int button, ClickType clickType) {
        ServerPlayer player = this.f_96541_.f_91074_.server;
        if (player.f_36096_ != null && player.f_36096_.f_38840_ == this.f_97732_.f_38840_) {
            // Unlike the game, the client menu does not apply the click itself first.
            player.f_36096_.m_150399_(slotId, button, clickType, player);
            player.f_36096_.m_38946_();
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The key is fixed to E here; the game closes on the bound inventory key.
        if (!super.m_7933_(keyCode, scanCode, modifiers) && keyCode == GLFW.GLFW_KEY_E) { m_7379_(); }
        return true;
    }

    @Override
    public void m_7379_() { this.f_96541_.f_91074_.m_6915_(); }
}
