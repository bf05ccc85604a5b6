/*
 * Tests how a connector finds inventories and totals their contents. It reaches chests through
 * chains of connectors and merges stacks of the same item and tag into numbered entries. It
 * rescans every 20 ticks and on neighbour changes, and its walk stops after 256 positions. Ids
 * stay stable across rescans, and inserts top up partial stacks before empty slots.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class NetworkScanTest {
    /**
     * Gives id:stack=count, plus +tag when the stack has a tag. The expected strings show the
     * entry's stack with count 1, so the total lives only in count.
     */
    private static String describe(NetworkStorage.Entry entry) {
        return entry.id() + ":" + entry.stack() + (entry.stack().m_41782_() ? "+tag" : "") + "=" + entry.count();
    }

    @Test
    void scanCountsByItemAndTagAcrossTheChainOnLoadOnNeighbourChangeAndEvery20Ticks() {
        Host host = new Host();
        ItemStack named = new ItemStack(Host.DIAMOND, 3);
        named.m_41784_().m_128359_("Name", "Shiny");
        // The chest at x 1 lies between the connectors at x 0 and x 2. The chest at x 3 only
        // touches the second connector.
        Host.chest(host.overworld, new BlockPos(1, 0, 0), new ItemStack(Host.DIAMOND, 10), named, new ItemStack(Host.DIAMOND, 2));
        Host.place(host.overworld, new BlockPos(2, 0, 0), ExampleMod.CONNECTOR.get());
        IItemHandler far = Host.chest(host.overworld, new BlockPos(3, 0, 0), new ItemStack(Host.DIAMOND, 5));
        Host.place(host.overworld, new BlockPos(0, 0, 0), ExampleMod.CONNECTOR.get());
        ConnectorBlockEntity connector = (ConnectorBlockEntity) host.overworld.m_7702_(new BlockPos(0, 0, 0));
        assertEquals(List.of(new BlockPos(1, 0, 0), new BlockPos(3, 0, 0)), connector.inventoryPositions());
        // Untagged diamonds total 10 + 2 + 5 = 17 in entry 0, while the 3 with a Name tag form
        // entry 1.
        assertEquals(List.of("0:1 minecraft:diamond=17", "1:1 minecraft:diamond+tag=3"), connector.entries().stream().map(NetworkScanTest::describe).toList());

        far.extractItem(0, 5, false);
        // After 19 ticks the old total remains; the 20th tick's rescan gives 17 - 5 = 12.
        host.tick(19);
        assertEquals(17, connector.entries().get(0).count());
        host.tick(1);
        assertEquals(12, connector.entries().get(0).count());

        // Removing the chest at x 1 also loses the far chest, and the entries empty at once, with
        // no tick.
        host.overworld.m_7471_(new BlockPos(1, 0, 0), false);
        assertEquals(List.of(), connector.entries());
    }

    @Test
    void walkStopsAfter256Positions() {
        Host host = new Host();
        // 300 connectors in a row. The chest at x 100 lies inside the 256-position walk; the one
        // at x 290 lies beyond it.
        for (int x = 0; x < 300; x++) {
            Host.place(host.overworld, new BlockPos(x, 0, 0), ExampleMod.CONNECTOR.get());
        }
        Host.chest(host.overworld, new BlockPos(100, 0, 1), new ItemStack(Host.DIAMOND));
        Host.chest(host.overworld, new BlockPos(290, 0, 1), new ItemStack(Host.STICK));
        NetworkStorage.rebuildCache((ConnectorBlockEntity) host.overworld.m_7702_(new BlockPos(0, 0, 0)));
        assertEquals(List.of(new BlockPos(100, 0, 1)), ((ConnectorBlockEntity) host.overworld.m_7702_(new BlockPos(0, 0, 0))).inventoryPositions());
    }

    @Test
    void idsSurviveARescanAndUnknownIdsHaveNoKey() {
        TerminalWorld world = new TerminalWorld(new ItemStack(Host.DIAMOND, 2), new ItemStack(Host.STICK, 3));
        ConnectorBlockEntity connector = world.connector();
        // Once all diamonds leave, the stick keeps id 1. Diamonds added later get id 0 back, and
        // keyForId gives null for id 2, which was never assigned.
        world.chest.extractItem(0, 2, false);
        world.host.tick(20);
        assertEquals(List.of("1:1 minecraft:stick=3"), connector.entries().stream().map(NetworkScanTest::describe).toList());
        world.chest.insertItem(5, new ItemStack(Host.DIAMOND, 7), false);
        world.host.tick(20);
        assertEquals("0:1 minecraft:diamond=7", describe(connector.entries().get(0)));
        assertEquals(StoredItemKey.of(new ItemStack(Host.STICK)), connector.keyForId(1));
        assertNull(connector.keyForId(2));
    }

    @Test
    void storageInsertTopsUpStacksBeforeEmptySlotsAndRefusesTheCentralControl() {
        // Slot 0 is empty and slot 1 holds 60, so inserting 10 fills slot 1 to 64 before putting 6
        // into slot 0. The central control comes back with count 1, and the total stays 70.
        TerminalWorld world = new TerminalWorld(ItemStack.f_41583_, new ItemStack(Host.DIAMOND, 60));
        assertTrue(NetworkStorage.insert(world.level, TerminalWorld.CONNECTOR, new ItemStack(Host.DIAMOND, 10)).m_41619_());
        assertEquals(64, world.chest.getStackInSlot(1).m_41613_());
        assertEquals(6, world.chest.getStackInSlot(0).m_41613_());
        ItemStack control = new ItemStack(ExampleMod.CENTRAL_CONTROL.get());
        assertEquals(1, NetworkStorage.insert(world.level, TerminalWorld.CONNECTOR, control).m_41613_());
        assertEquals(List.of(70L), world.connector().entries().stream().map(NetworkStorage.Entry::count).toList());
    }
}
