// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.Container;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

/**
 * Minecraft's Recipe also declares id, serializer, type and result methods that this stub lacks.
 */
public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);

    ItemStack m_5874_(C container);

    List<Ingredient> m_7527_();

    default List<ItemStack> m_7457_(C container) {
        List<ItemStack> remaining = new ArrayList<>();
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            Item remainder = container.m_8020_(slot).m_41720_().m_41469_();
            remaining.add(remainder == null ? ItemStack.f_41583_ : new ItemStack(remainder));
        }
        return remaining;
    }
}
