/*
 * Tests the terminal screen on the client. It lists merged entries after opening and closes when
 * the player moves away or the terminal block is removed. It filters by name or @namespace and
 * reorders with its sort buttons. While typing it keeps E as text, one wheel step scrolls one row,
 * and it reports the entry under the mouse for hover text and JEI.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import host.Jei;

import java.awt.Rectangle;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class TerminalScreenTest {
    @Test
    void terminalShowsTheNetworkAfterTheFirstSyncAndClosesWhenBrokenOrLeft() {
        TerminalWorld world = new TerminalWorld(new ItemStack(Host.DIAMOND, 64), new ItemStack(Host.STICK, 12), new ItemStack(Host.DIAMOND, 6)).open();
        // The two diamond stacks merge into 70.
        assertEquals(List.of("Diamond 70", "Stick 12"), world.shown());

        // The player stood at the terminal and is moved about 9 blocks away along z. One tick
        // later both the client screen and the server menu are gone.
        world.player.m_6034_(0.5, 65, 9.5);
        world.host.tick(1);
        assertNull(world.client().f_91080_);
        assertNull(world.player.f_36096_);

        world.open();
        world.level.m_7471_(TerminalWorld.TERMINAL, false);
        world.host.tick(1);
        assertNull(world.client().f_91080_);
    }

    private static void type(TerminalWorld world, String text) {
        // The click at (160, 15) is where typed characters start reaching the filter.
        world.click(160, 15, 0, false);
        text.chars().forEach(character -> world.screen().m_5534_((char) character, 0));
    }

    @Test
    void searchByNameOrNamespaceSortByCountAndTypeEWithoutClosing() {
        TerminalWorld world = new TerminalWorld(new ItemStack(Host.DIAMOND, 5), new ItemStack(Host.STICK, 12),
                new ItemStack(ExampleMod.CONNECTOR_ITEM.get(), 2)).open();
        type(world, "sti");
        assertEquals(List.of("Stick 12"), world.shown());
        // Typed into the focused search text, E leaves the screen open.
        world.screen().m_7933_(GLFW.GLFW_KEY_E, 0, 0);
        assertNotNull(world.client().f_91080_);

        world.open();
        // @mine matches the namespace, so the two minecraft items stay and the mod's Connector
        // drops out.
        type(world, "@mine");
        assertEquals(List.of("Diamond 5", "Stick 12"), world.shown());

        world.open();
        // The finally block presses 9-1 even if the assertion fails, and the last assertion
        // expects the earlier order back.
        Host.press(world.screen(), "A-Z");
        try {
            assertEquals(List.of("Stick 12", "Diamond 5", "Connector 2"), world.shown());
        } finally {
            Host.press(world.screen(), "9-1");
        }
        assertEquals(List.of("Diamond 5", "Stick 12", "Connector 2"), world.shown());
    }

    @Test
    void wheelMovesOneRowAndHoverAndJeiFindTheEntryUnderTheMouse() {
        // Each stack carries a different Variant number from 1 to 20, so none merge and each is
        // its own entry with that count.
        TerminalWorld world = new TerminalWorld(IntStream.rangeClosed(1, 20).mapToObj(count -> {
            ItemStack stack = new ItemStack(Host.DIAMOND, count);
            stack.m_41784_().m_128405_("Variant", count);
            return stack;
        }).toArray(ItemStack[]::new)).open();
        // Entries sit six to a row, so one step down puts entry 7 at the top; one step up brings
        // Diamond 1 back.
        world.screen().m_6050_(160, 55, -1);
        assertEquals("Diamond 7", world.shown().get(0));
        List<String> hovered = Host.show(world.client(), 160, 55);
        assertEquals("Diamond", hovered.get(hovered.size() - 1));

        // The ingredient under (160, 55) is the Variant 7 stack, and its area spans x 157 to 173.
        // x 175 lies past it, so nothing is found there.
        Jei.Clickable<?> clickable = (Jei.Clickable<?>) Host.JEI.ingredientUnderMouse(world.screen(), 160, 55).orElseThrow();
        assertEquals(7, ((ItemStack) clickable.getIngredient()).m_41783_().m_128451_("Variant"));
        assertEquals(new Rectangle(157, 51, 16, 16), clickable.getArea());
        assertTrue(Host.JEI.ingredientUnderMouse(world.screen(), 175, 55).isEmpty());

        world.screen().m_6050_(160, 55, 1);
        assertEquals("Diamond 1", world.shown().get(0));
    }
}
