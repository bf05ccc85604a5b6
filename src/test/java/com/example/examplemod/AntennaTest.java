/*
 * Checks that a dimensional antenna in the nether brings the chest beside it into an overworld
 * connector's storage. The player links them by holding a central control while using the antenna
 * and then the connector. The link must also survive writing both block entities to tags and
 * reading those tags into freshly placed blocks.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class AntennaTest {
    @Test
    void antennaBringsANetherChestIntoTheNetworkAndTheLinksSurviveSaveAndLoad() {
        TerminalWorld world = new TerminalWorld();
        // Removes the chest that TerminalWorld puts east of the connector, so every entry shown
        // afterwards comes from the nether chest.
        world.level.m_7471_(TerminalWorld.CONNECTOR.m_7918_(1, 0, 0), false);
        ServerLevel nether = world.host.nether;
        BlockPos antenna = new BlockPos(8, 40, 8);
        Host.place(nether, antenna, ExampleMod.DIMENSIONAL_ANTENNA.get());
        IItemHandler netherChest = Host.chest(nether, antenna.m_7918_(0, 0, 1), new ItemStack(Host.COBBLESTONE, 30));
        ServerPlayer linker = world.host.join(antenna);
        linker.m_150109_().m_6836_(0, new ItemStack(ExampleMod.CENTRAL_CONTROL.get()));
        // Host.use reads the level from this field, so it is switched to the nether for the
        // antenna and back for the connector. The item in slot 0 only gets used when the block's
        // own result is PASS.
        linker.f_19853_ = nether;
        Host.use(linker, antenna);
        linker.f_19853_ = world.level;
        Host.use(linker, TerminalWorld.CONNECTOR);

        world.open();
        assertEquals(List.of("Cobblestone 30"), world.shown());
        // With nothing carried, the first click takes all 30 and empties the chest. The second
        // click, while carrying them, stores all 30 back into slot 0.
        world.clickEntry(0, 0, false);
        assertEquals(List.of(), world.shown());
        assertTrue(netherChest.getStackInSlot(0).m_41619_());
        world.clickEntry(0, 0, false);
        assertEquals(30, netherChest.getStackInSlot(0).m_41613_());
        // Taking 10 straight out of the chest bypasses the network, so the terminal only sees 20
        // after the 20-tick rescan.
        netherChest.extractItem(0, 10, false);
        world.host.tick(20);
        assertEquals(List.of("Cobblestone 20"), world.shown());

        CompoundTag connectorTag = new CompoundTag();
        CompoundTag antennaTag = new CompoundTag();
        // The blocks are removed and placed again in between, so the link can only come back
        // through these tags.
        world.connector().m_183515_(connectorTag);
        ((DimensionalAntennaBlockEntity) nether.m_7702_(antenna)).m_183515_(antennaTag);
        world.level.m_7471_(TerminalWorld.CONNECTOR, false);
        nether.m_7471_(antenna, false);
        Host.place(world.level, TerminalWorld.CONNECTOR, ExampleMod.CONNECTOR.get());
        Host.place(nether, antenna, ExampleMod.DIMENSIONAL_ANTENNA.get());
        world.connector().m_142466_(connectorTag);
        ((DimensionalAntennaBlockEntity) nether.m_7702_(antenna)).m_142466_(antennaTag);
        // The restored link holds the same level key Host uses for its nether, and the antenna's
        // position.
        assertEquals(List.of(new ConnectorBlockEntity.RemoteInventoryLink(Level.f_46429_, antenna)), world.connector().remoteInventoryLinks());
        world.host.tick(20);
        assertEquals(20, world.connector().entries().get(0).count());
    }
}
