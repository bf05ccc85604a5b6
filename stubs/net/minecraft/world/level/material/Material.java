// Stand-in for Minecraft.
package net.minecraft.world.level.material;

public final class Material {
    public static final Material f_76279_ = new Material();
    public static final Material f_76278_ = new Material();
}
