// Stand-in for Minecraft.
package com.mojang.blaze3d.platform;

public final class Window {
    /**
     * Fixed value here; the game's window reports values that follow its real size.
     */
    public double m_85449_() { return 2.0; }

    public int m_85445_() { return 480; }

    public int m_85446_() { return 270; }
}
