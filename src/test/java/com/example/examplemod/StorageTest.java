/*
 * Tests moving items between a player and network storage through the terminal. Clicking entries
 * takes a stack, half a stack, or shift-moves into the inventory, and clicking the entry area
 * while carrying deposits. Shift-clicking inventory slots stores them, but the central control
 * never enters storage. It also checks that each menu on a connector gets every change, through a
 * second player's screen and through menus that record sendStorageDelta calls.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class StorageTest {
    /**
     * Opens the terminal first, then fills inventory slots from 0 in order and ticks once before
     * returning.
     */
    private static TerminalWorld withInventory(ItemStack... stacks) {
        TerminalWorld world = new TerminalWorld().open();
        for (int slot = 0; slot < stacks.length; slot++) {
            world.player.m_150109_().m_6836_(slot, stacks[slot]);
        }
        world.host.tick(1);
        return world;
    }

    @Test
    void clickingAnEntryExtractsAStackHalfOrIntoTheInventory() {
        TerminalWorld world = new TerminalWorld(new ItemStack(Host.DIAMOND, 64), new ItemStack(Host.DIAMOND, 36)).open();
        // A left click takes 64 of the 100 and leaves 36. A right click then takes 32, half of a
        // full stack rather than half of the 36. The final shift-click moves the last 4, so 64 +
        // 32 + 4 = 100 end up in the inventory.
        world.clickEntry(0, 0, false);
        assertEquals(64, world.carried().m_41613_());
        assertEquals(List.of("Diamond 36"), world.shown());
        world.clickSlot(37, false);
        world.clickEntry(0, 1, false);
        assertEquals(32, world.carried().m_41613_());
        world.clickSlot(38, false);
        world.clickEntry(0, 0, true);
        assertEquals(100, world.inventoryCount(Host.DIAMOND));
        assertEquals(List.of(), world.shown());
    }

    @Test
    void clickingTheGridWhileCarryingStoresTheStackButNeverTheCentralControl() {
        TerminalWorld world = withInventory(new ItemStack(Host.DIAMOND, 10), new ItemStack(ExampleMod.CENTRAL_CONTROL.get()));
        world.clickSlot(37, false);
        // A DepositPacket built from this menu's f_38840_ plus one is expected to change nothing:
        // the 10 diamonds stay carried.
        ModNetwork.CHANNEL.sendToServer(new DepositPacket(world.menu().f_38840_ + 1));
        assertEquals(10, world.carried().m_41613_());
        // Index 5 is an empty spot in the entry area, and clicking it while carrying stores all
        // 10.
        world.clickEntry(5, 0, false);
        assertTrue(world.carried().m_41619_());
        assertEquals(List.of("Diamond 10"), world.shown());
        world.clickSlot(38, false);
        // The central control stays on the cursor and the listed storage is unchanged.
        world.clickEntry(0, 0, false);
        assertTrue(world.carried().m_150930_(ExampleMod.CENTRAL_CONTROL.get()));
        assertEquals(List.of("Diamond 10"), world.shown());
    }

    @Test
    void shiftClickingAnInventorySlotStoresItButNotTheCentralControl() {
        TerminalWorld world = withInventory(new ItemStack(Host.DIAMOND, 10), new ItemStack(ExampleMod.CENTRAL_CONTROL.get()));
        // Slot 37 holds the diamonds and slot 38 the central control, and only the diamonds go to
        // storage.
        world.clickSlot(37, true);
        world.clickSlot(38, true);
        assertEquals(List.of("Diamond 10"), world.shown());
        assertEquals(0, world.inventoryCount(Host.DIAMOND));
        assertEquals(1, world.inventoryCount(ExampleMod.CENTRAL_CONTROL.get()));
    }

    @Test
    void everyTerminalOnTheConnectorGetsEachChange() {
        // A second player opens a second terminal on the west side of the same connector. Taking
        // 32 through the first screen shows at once on the other client. The 5 sticks taken
        // straight from the chest vanish from both screens after the 20-tick rescan.
        TerminalWorld world = new TerminalWorld(new ItemStack(Host.DIAMOND, 64), new ItemStack(Host.STICK, 5)).open();
        BlockPos secondTerminal = TerminalWorld.CONNECTOR.m_7918_(-1, 0, 0);
        Host.place(world.level, secondTerminal, ExampleMod.TERMINAL.get());
        ServerPlayer other = world.open(secondTerminal);
        world.clickEntry(0, 1, false);
        assertEquals(List.of("Diamond 32", "Stick 5"), Host.show(Host.client(other), 0, 0));
        world.chest.extractItem(1, 5, false);
        world.host.tick(20);
        assertEquals(List.of("Diamond 32"), Host.show(Host.client(other), 0, 0));
        assertEquals(List.of("Diamond 32"), world.shown());
    }

    @Test
    void deltasReachEveryRegisteredViewerUntilItIsRemoved() {
        // No screen is opened here. Two recording menus get the +3 delta for the diamond's id 0.
        // After first.m_6877_(player), only the second gets the -1.
        TerminalWorld world = new TerminalWorld();
        ServerPlayer player = world.host.join(TerminalWorld.TERMINAL);
        List<String> received = new ArrayList<>();
        TerminalMenu first = recorder(player, "first", received);
        recorder(player, "second", received);
        world.connector().applyDelta(new ItemStack(Host.DIAMOND), 3);
        first.m_6877_(player);
        world.connector().applyDelta(new ItemStack(Host.DIAMOND), -1);
        assertEquals(List.of("first 0 3", "second 0 3", "second 0 -1"), received);
    }

    /**
     * The test relies on construction alone to make this menu receive deltas. Its sendStorageDelta
     * appends name, id and delta to received instead of sending anything.
     */
    private static TerminalMenu recorder(ServerPlayer player, String name, List<String> received) {
        return new TerminalMenu(50, player.m_150109_(), TerminalWorld.TERMINAL) {
            @Override
            public void sendStorageDelta(int id, StoredItemKey key, long delta) {
                received.add(name + " " + id + " " + delta);
            }
        };
    }
}
