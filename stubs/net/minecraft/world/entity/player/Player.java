// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    public Level f_19853_;
    public AbstractContainerMenu f_36096_;
    /** What the player dropped into the world. */
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Inventory inventory = new Inventory(this);
    private double x;
    private double y;
    private double z;

    protected Player(Level level) { this.f_19853_ = level; }

    public Inventory m_150109_() { return this.inventory; }

    public double m_20275_(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Minecraft spawns an item entity in the level; here a copy goes to dropped, and
     * includeThrowerName is ignored.
     */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) { this.dropped.add(stack.m_41777_()); }

    public void m_6915_() {
        if (this.f_36096_ != null) {
            this.f_36096_.m_6877_(this);
        }
        this.f_36096_ = null;
    }
}
