// Stand-in for Minecraft.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());

    private Items() { }
}
