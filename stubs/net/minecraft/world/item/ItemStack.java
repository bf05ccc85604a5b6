// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return this.item == null || this.item == Items.f_41852_ || this.count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : this.item; }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int m_41613_() { return m_41619_() ? 0 : this.count; }

    public void m_41764_(int count) { this.count = count; }

    public void m_41769_(int amount) { this.count += amount; }

    public void m_41774_(int amount) { this.count -= amount; }

    public int m_41741_() { return m_41720_().m_41459_(); }

    public boolean m_41753_() { return m_41741_() > 1; }

    public ItemStack m_41620_(int amount) {
        ItemStack taken = m_41777_();
        taken.m_41764_(Math.min(amount, this.count));
        m_41774_(taken.count);
        return taken;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) { return f_41583_; }
        ItemStack copy = new ItemStack(this.item, this.count);
        copy.tag = this.tag == null ? null : this.tag.copy();
        return copy;
    }

    public static boolean m_150942_(ItemStack first, ItemStack second) {
        return first.m_150930_(second.m_41720_()) && Objects.equals(first.tag, second.tag);
    }

    public CompoundTag m_41783_() { return this.tag; }

    /**
     * This is true even for an empty tag, while Minecraft's hasTag is false when the tag has no
     * entries.
     */
    public boolean m_41782_() { return !m_41619_() && this.tag != null; }

    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public CompoundTag m_41784_() {
        if (this.tag == null) { this.tag = new CompoundTag(); }
        return this.tag;
    }

    public String m_41778_() { return m_41720_().m_5524_(); }

    public Component m_41786_() { return Component.m_237115_(m_41778_()); }

    /**
     * This prints the full namespaced id, while Minecraft's Item prints only the path.
     */
    @Override
    public String toString() { return this.count + " " + ForgeRegistries.ITEMS.getKey(m_41720_()); }
}
