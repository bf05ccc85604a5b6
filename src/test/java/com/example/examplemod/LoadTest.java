/*
 * Checks that loading the mod through Host registers each listed block, block entity type and menu
 * type. It also checks the English names of the three block items, the packet types on the
 * channel, the terminal's screen constructor and the JEI handlers.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingTheModRegistersBlocksItemsTypesMenuPacketsScreenAndJeiHandlers() {
        // Host's static block loads the mod and the JEI plug-in. Creating a Host here makes that
        // happen before the registry objects are read.
        new Host();
        List.of(ExampleMod.TERMINAL, ExampleMod.CONNECTOR, ExampleMod.DIMENSIONAL_ANTENNA, ExampleMod.CONNECTOR_BLOCK_ENTITY,
                ExampleMod.DIMENSIONAL_ANTENNA_BLOCK_ENTITY, ExampleMod.TERMINAL_MENU).forEach(object -> assertNotNull(object.get()));
        assertEquals("Terminal", new ItemStack(ExampleMod.TERMINAL_ITEM.get()).m_41786_().getString());
        assertEquals("Connector", new ItemStack(ExampleMod.CONNECTOR_ITEM.get()).m_41786_().getString());
        assertEquals("Dimensional Antenna", new ItemStack(ExampleMod.DIMENSIONAL_ANTENNA_ITEM.get()).m_41786_().getString());
        assertEquals(1, new ItemStack(ExampleMod.CENTRAL_CONTROL.get()).m_41741_());
        assertTrue(ModNetwork.CHANNEL.messageTypes().containsAll(List.of(ExtractItemPacket.class, DepositPacket.class,
                ClearCraftingGridPacket.class, CraftRequestPacket.class, JeiRecipeTransferPacket.class)));
        assertNotNull(MenuScreens.getConstructor(ExampleMod.TERMINAL_MENU.get()));
        // Exactly one recipe transfer handler is expected, and a GUI handler keyed by
        // TerminalScreen.
        assertEquals(1, Host.JEI.transferHandlers.size());
        assertTrue(Host.JEI.guiHandlers.containsKey(TerminalScreen.class));
    }
}
