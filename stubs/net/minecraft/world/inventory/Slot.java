// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int f_40217_;
    public final Container f_40218_;
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.f_40217_ = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() { return this.f_40218_.m_8020_(this.f_40217_); }

    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    public void m_5852_(ItemStack stack) {
        this.f_40218_.m_6836_(this.f_40217_, stack);
        m_6654_();
    }

    public void m_6654_() { this.f_40218_.m_6596_(); }

    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }

    public boolean m_5857_(ItemStack stack) { return true; }

    /**
     * This is fixed at 64, while Minecraft's Slot asks its container for the maximum.
     */
    public int m_6641_() { return 64; }

    public ItemStack m_6201_(int amount) { return this.f_40218_.m_7407_(this.f_40217_, amount); }
}
