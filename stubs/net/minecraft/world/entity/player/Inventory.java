// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** The 36 main slots, hotbar first. */
public class Inventory implements Container {
    public final Player f_35978_;
    private final ItemStack[] items = new ItemStack[36];

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(this.items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() { return this.items.length; }

    @Override
    public ItemStack m_8020_(int slot) { return this.items[slot]; }

    @Override
    public void m_6836_(int slot, ItemStack stack) { this.items[slot] = stack; }

    /** Tops up stacks of the same item, then fills empty slots; shrinks the stack by what fitted. */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < this.items.length && !stack.m_41619_(); slot++) {
                ItemStack there = this.items[slot];
                if (pass == 0 && !there.m_41619_() && ItemStack.m_150942_(there, stack)) {
                    int amount = Math.min(stack.m_41613_(), there.m_41741_() - there.m_41613_());
                    there.m_41769_(amount);
                    stack.m_41774_(amount);
                } else if (pass == 1 && there.m_41619_()) { this.items[slot] = stack.m_41620_(stack.m_41741_()); }
            }
        }
        // This is true when any part fitted, while Minecraft's add gives false while some of the
        // stack remains and tops up the selected hotbar slot and offhand first.
        return stack.m_41613_() < before;
    }
}
