/*
 * Exercises the terminal's crafting grid against network storage. Taking the result crafts and
 * refills the grid from storage, while shift-click and the 16 button craft in bulk. Remainders and
 * overflow go to the inventory or to storage, and the clear button and closing the screen return
 * grid items. JEI transfers report what storage cannot supply. The last test encodes transfer
 * packets directly and expects decoding to reject them.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import host.Jei;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CraftingTest {
    /**
     * Stores planksStored planks in the chest and puts one plank in grid slots 0 and 3, the two
     * slots the STICKS recipe is matched with here.
     */
    private static TerminalWorld sticksInGrid(int planksStored) {
        TerminalWorld world = new TerminalWorld(new ItemStack(Host.OAK_PLANKS, planksStored)).open();
        world.setGrid(0, new ItemStack(Host.OAK_PLANKS));
        world.setGrid(3, new ItemStack(Host.OAK_PLANKS));
        return world;
    }

    private static void assertGrid(TerminalWorld world, int slot, Item item, int count) {
        ItemStack stack = world.menu().f_38839_.get(slot).m_7993_();
        assertTrue(stack.m_150930_(item), stack::toString);
        assertEquals(count, stack.m_41613_());
    }

    @Test
    void takingTheResultCraftsAndRefillsTheGridFromStorage() {
        // One craft gives 4 sticks and uses one plank from each grid slot. Both slots are refilled
        // to 1 from storage, leaving 10 - 2 = 8 shown.
        TerminalWorld world = sticksInGrid(10);
        world.clickSlot(TerminalMenu.RESULT_SLOT_INDEX, false);
        assertTrue(world.carried().m_150930_(Host.STICK));
        assertEquals(4, world.carried().m_41613_());
        assertGrid(world, 0, Host.OAK_PLANKS, 1);
        assertGrid(world, 3, Host.OAK_PLANKS, 1);
        assertEquals(List.of("Oak Planks 8"), world.shown());
    }

    @Test
    void craftingRemaindersGoToThePlayer() {
        // Host's honey bottle leaves a glass bottle, so one craft of SUGAR_FROM_HONEY gives 3
        // sugar and puts the bottle in the inventory. The grid slot is refilled from the 2 stored,
        // leaving 1.
        TerminalWorld world = new TerminalWorld(new ItemStack(Host.HONEY_BOTTLE, 2)).open();
        world.setGrid(4, new ItemStack(Host.HONEY_BOTTLE));
        world.clickSlot(TerminalMenu.RESULT_SLOT_INDEX, false);
        assertEquals(3, world.carried().m_41613_());
        assertEquals(1, world.inventoryCount(Host.GLASS_BOTTLE));
        assertGrid(world, 4, Host.HONEY_BOTTLE, 1);
        assertEquals(List.of("Honey Bottle 1"), world.shown());
    }

    @Test
    void shiftClickingTheResultCrafts64TakingTheGridsFillFromStorage() {
        // Shift-click makes 64 sticks, 16 crafts of 4. All 40 stored planks move into the grid, 21
        // per slot. 16 are used from each slot, so 5 remain per slot and storage is empty.
        TerminalWorld world = sticksInGrid(40);
        world.clickSlot(TerminalMenu.RESULT_SLOT_INDEX, true);
        assertEquals(64, world.inventoryCount(Host.STICK));
        assertGrid(world, 0, Host.OAK_PLANKS, 5);
        assertEquals(List.of(), world.shown());
    }

    @Test
    void bulkCraftingSendsWhatTheInventoryCannotTakeToStorage() {
        TerminalWorld world = sticksInGrid(40);
        // Slot 0 holds 62 sticks and slots 1 to 35 are full of cobblestone, so only 2 more sticks
        // fit. The assertions expect 64 sticks in the inventory, 2 sticks in storage and no planks
        // left in storage.
        for (int slot = 0; slot < 36; slot++) {
            world.player.m_150109_().m_6836_(slot, slot == 0 ? new ItemStack(Host.STICK, 62) : new ItemStack(Host.COBBLESTONE, 64));
        }
        world.clickSlot(TerminalMenu.RESULT_SLOT_INDEX, true);
        assertEquals(64, world.inventoryCount(Host.STICK));
        assertEquals(List.of("Stick 2"), world.shown());
    }

    @Test
    void bulkCraftingFillsTheGridOnlyToTheStackLimit() {
        // Three stored stacks of 16 plus one bottle in slot 4. The grid slot is only topped up to
        // the bottle's limit of 16. 21 crafts of 3 sugar give 63, the most that stays within 64.
        TerminalWorld world = new TerminalWorld(new ItemStack(Host.HONEY_BOTTLE, 16), new ItemStack(Host.HONEY_BOTTLE, 16), new ItemStack(Host.HONEY_BOTTLE, 16)).open();
        world.setGrid(4, new ItemStack(Host.HONEY_BOTTLE));
        world.clickSlot(TerminalMenu.RESULT_SLOT_INDEX, true);
        assertEquals(63, world.inventoryCount(Host.SUGAR));
        assertGrid(world, 4, Host.HONEY_BOTTLE, 16);
    }

    @Test
    void the16ButtonCrafts16() {
        TerminalWorld world = sticksInGrid(40);
        // Host.press finds the button by its label. 16 sticks take 4 crafts using 8 of the 42
        // planks. Only 2 are left in storage, so the rest sit in the grid.
        Host.press(world.screen(), "16");
        assertEquals(16, world.inventoryCount(Host.STICK));
        assertEquals(List.of("Oak Planks 2"), world.shown());
    }

    @Test
    void clearingTheGridStoresItsItemsAndGivesTheCentralControlBack() {
        TerminalWorld world = new TerminalWorld().open();
        world.setGrid(0, new ItemStack(Host.OAK_PLANKS, 2));
        world.setGrid(1, new ItemStack(ExampleMod.CENTRAL_CONTROL.get()));
        // The planks go to storage, but the central control, which storage refuses, goes back to
        // the player's inventory.
        Host.press(world.screen(), "X");
        assertEquals(List.of("Oak Planks 2"), world.shown());
        assertEquals(1, world.inventoryCount(ExampleMod.CENTRAL_CONTROL.get()));
        assertTrue(world.menu().f_38839_.get(1).m_7993_().m_41619_());
    }

    @Test
    void closingTheScreenStoresTheGrid() {
        TerminalWorld world = new TerminalWorld().open();
        world.setGrid(2, new ItemStack(Host.OAK_PLANKS, 3));
        // Escape leaves the player with no open menu and puts the 3 grid planks into the network.
        world.screen().m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(world.player.f_36096_);
        assertEquals(3, world.connector().entries().get(0).count());
    }

    @Test
    void jeiReportsSlotsStorageCannotFillAndTransfersFromStorageThenTheInventory() {
        TerminalWorld world = new TerminalWorld(new ItemStack(Host.OAK_PLANKS)).open();
        // With one plank stored and none held, the first call returns a Jei.Error naming one
        // missing slot. After a plank is added to the inventory, the transfer fills both slots,
        // taking storage's plank and then the inventory's.
        Jei.Error error = (Jei.Error) Host.JEI.transfer(world.player.client, Host.STICKS, false);
        assertEquals(1, error.missingSlots().size());
        world.player.m_150109_().m_6836_(0, new ItemStack(Host.OAK_PLANKS));
        world.client();
        assertNull(Host.JEI.transfer(world.player.client, Host.STICKS, true));
        assertGrid(world, 0, Host.OAK_PLANKS, 1);
        assertGrid(world, 3, Host.OAK_PLANKS, 1);
        assertEquals(0, world.inventoryCount(Host.OAK_PLANKS));

        // The 2 planks inserted straight into the chest only reach the network at the 20-tick
        // rescan. After that, the call with false returns null.
        world.chest.insertItem(0, new ItemStack(Host.OAK_PLANKS, 2), false);
        world.host.tick(20);
        assertNull(Host.JEI.transfer(world.player.client, Host.STICKS, false));
    }

    @Test
    void transferPacketsWithMoreThanNineOrRepeatedSlotsAreRejected() {
        // One list repeats slot 2 and the other has ten slots, 0 to 9. Both encode without error,
        // and decoding each must throw DecoderException.
        for (List<Integer> slots : List.of(List.of(2, 2), IntStream.range(0, 10).boxed().toList())) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            JeiRecipeTransferPacket.encode(new JeiRecipeTransferPacket(1,
                    slots.stream().map(slot -> new JeiRecipeTransferPacket.IngredientSlot(slot, Ingredient.f_43901_)).toList()), buf);
            assertThrows(DecoderException.class, () -> JeiRecipeTransferPacket.decode(buf));
        }
    }
}
