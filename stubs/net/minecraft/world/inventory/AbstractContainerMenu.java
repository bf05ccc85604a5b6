// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> f_38843_;
    private ItemStack carried = ItemStack.f_41583_;
    /** Set by the host on a server menu: sends its slots and carried stack to the client's menu. */
    public Consumer<AbstractContainerMenu> synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.f_38843_ = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return this.f_38843_; }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = this.f_38839_.size();
        this.f_38839_.add(slot);
        return slot;
    }

    /**
     * The synchronizer runs on every call, while Minecraft sends only the slots that changed since
     * the last broadcast.
     */
    public void m_38946_() {
        if (this.synchronizer != null) { this.synchronizer.accept(this); }
    }

    public void m_6199_(Container container) { m_38946_(); }

    public ItemStack m_142621_() { return this.carried; }

    public void m_142503_(ItemStack stack) { this.carried = stack; }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public void m_6877_(Player player) {
        if (player instanceof ServerPlayer && !this.carried.m_41619_()) {
            player.m_150109_().m_36054_(this.carried);
            if (!this.carried.m_41619_()) { player.m_36176_(this.carried, false); }
            this.carried = ItemStack.f_41583_;
        }
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int step = 0; step < end - start && !stack.m_41619_(); step++) {
                Slot slot = this.f_38839_.get(reverse ? end - 1 - step : start + step);
                ItemStack there = slot.m_7993_();
                int max = Math.min(slot.m_6641_(), stack.m_41741_());
                if (pass == 0 && stack.m_41753_() && !there.m_41619_() && ItemStack.m_150942_(stack, there) && there.m_41613_() < max) {
                    int amount = Math.min(stack.m_41613_(), max - there.m_41613_());
                    there.m_41769_(amount);
                    stack.m_41774_(amount);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && there.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(max));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Minecraft treats slot -999 as a click outside the window and drops the carried stack;
        // here any out-of-range id is ignored.
        if (slotId < 0 || slotId >= this.f_38839_.size()) { return; }
        Slot slot = this.f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            for (ItemStack moved = m_7648_(player, slotId); !moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_()); ) {
                moved = m_7648_(player, slotId);
            }
            return;
        }
        ItemStack inSlot = slot.m_7993_();
        int max = Math.min(slot.m_6641_(), this.carried.m_41741_());
        if (this.carried.m_41619_()) {
            if (!inSlot.m_41619_()) {
                ItemStack taken = slot.m_6201_(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2);
                this.carried = taken;
                slot.m_142406_(player, taken);
            }
        } else if (slot.m_5857_(this.carried)) {
            if (inSlot.m_41619_() || ItemStack.m_150942_(inSlot, this.carried)) {
                int amount = Math.min(button == 0 ? this.carried.m_41613_() : 1, max - inSlot.m_41613_());
                if (amount > 0) {
                    ItemStack placed = this.carried.m_41620_(amount);
                    placed.m_41769_(inSlot.m_41613_());
                    slot.m_5852_(placed);
                }
            } else if (this.carried.m_41613_() <= max) {
                slot.m_5852_(this.carried);
                this.carried = inSlot;
            }
        } else if (ItemStack.m_150942_(inSlot, this.carried) && inSlot.m_41613_() + this.carried.m_41613_() <= max) {
            ItemStack taken = slot.m_6201_(inSlot.m_41613_());
            this.carried.m_41769_(taken.m_41613_());
            slot.m_142406_(player, taken);
        }
    }
}
