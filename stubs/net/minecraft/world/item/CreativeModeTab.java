// Stand-in for Minecraft.
package net.minecraft.world.item;

public class CreativeModeTab {
    public static final CreativeModeTab f_40751_ = new CreativeModeTab();
    public static final CreativeModeTab f_40753_ = new CreativeModeTab();
}
