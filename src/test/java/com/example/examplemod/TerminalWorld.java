/*
 * A per-test world fixture that owns one Host and drives the terminal from the player's client.
 * Tests read the rendered list and click at screen coordinates built from the layout. They can
 * also set grid slots directly and count inventory items. open() must run before the methods that
 * use player.
 */
package com.example.examplemod;

import host.Host;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

/** A fresh world: a connector, a chest east of it holding the stacks, a terminal on top; open() right-clicks it. */
class TerminalWorld {
    static final BlockPos CONNECTOR = new BlockPos(0, 64, 0);
    static final BlockPos TERMINAL = CONNECTOR.m_7494_();
    final Host host = new Host();
    final ServerLevel level = this.host.overworld;
    final IItemHandler chest;
    /**
     * Null until open() runs; open(BlockPos) returns its new player without storing it.
     */
    ServerPlayer player;

    TerminalWorld(ItemStack... stacks) {
        Host.place(this.level, CONNECTOR, ExampleMod.CONNECTOR.get());
        this.chest = Host.chest(this.level, CONNECTOR.m_7918_(1, 0, 0), stacks);
        Host.place(this.level, TERMINAL, ExampleMod.TERMINAL.get());
    }

    TerminalWorld open() {
        this.player = open(TERMINAL);
        return this;
    }

    ServerPlayer open(BlockPos terminal) {
        // Each call adds a new player standing at the terminal and makes that player's client
        // current. It ticks once before returning, after which tests expect the screen to list the
        // network.
        ServerPlayer opener = this.host.join(terminal);
        Host.use(opener, terminal);
        this.host.tick(1);
        return opener;
    }

    Minecraft client() {
        return Host.client(this.player);
    }

    TerminalScreen screen() {
        return (TerminalScreen) client().f_91080_;
    }

    TerminalMenu menu() {
        return (TerminalMenu) this.player.f_36096_;
    }

    ItemStack carried() {
        return this.player.client.f_36096_.m_142621_();
    }

    ConnectorBlockEntity connector() {
        return (ConnectorBlockEntity) this.level.m_7702_(CONNECTOR);
    }

    List<String> shown() {
        // Rendering with the mouse at (0, 0) keeps hover lines out, unlike the (160, 55) used for
        // hovering in TerminalScreenTest.
        return Host.show(client(), 0, 0);
    }

    void click(double x, double y, int button, boolean shift) {
        // The flag is static, so finally resets it and a throwing click cannot leave later clicks
        // shifted.
        Screen.shiftDown = shift;
        try {
            screen().m_6375_(x, y, button);
        } finally {
            Screen.shiftDown = false;
        }
    }

    void clickEntry(int index, int button, boolean shift) {
        // Six entries per row, 28 pixels apart from x 160 and 20 pixels apart from y 55; index 7
        // is clicked at (188, 75).
        click(160 + 28 * (index % 6), 55 + 20 * (index / 6), button, shift);
    }

    void clickSlot(int slot, boolean shift) {
        Slot target = menu().f_38839_.get(slot);
        // Slot positions are offset by (150, 15), taken here as the screen's origin.
        click(150 + target.f_40220_, 15 + target.f_40221_, 0, shift);
    }

    void setGrid(int slot, ItemStack stack) {
        menu().f_38839_.get(slot).m_5852_(stack);
    }

    int inventoryCount(Item item) {
        int count = 0;
        // Adds up every inventory slot holding the item, so a count split across slots is summed.
        for (int slot = 0; slot < this.player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = this.player.m_150109_().m_8020_(slot);
            count += stack.m_150930_(item) ? stack.m_41613_() : 0;
        }
        return count;
    }
}
