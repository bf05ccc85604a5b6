/*
 * Client screen for a storage terminal: it draws a search box, a sort toggle, crafting-panel
 * buttons and a 6-column by 3-row scrollable grid of network entries read from the menu, and it
 * sends packets to the server for clearing the grid, craft requests, deposits and extractions. All
 * the grid code (drawing, tooltip, hover lookup, wheel scrolling and clicks) gets its list from
 * filteredEntries, so a cell maps to the same entry index everywhere. That list is cached and
 * rebuilt only when the lowercased query, the menu's entriesVersion or the sort flag changes.
 * scroll counts whole rows and is clamped against maxScrollRows. The sort flag is static, so it is
 * shared by every instance of this screen.
 */
package com.example.examplemod;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class TerminalScreen extends AbstractContainerScreen<TerminalMenu> {
    // Network grid: 6 columns of 28 px cells = 168 px wide.
    private static final int NETWORK_COLUMNS = 6;
    /**
     * 6 columns of 28 px make NETWORK_WIDTH 168. Each cell is drawn 26 px wide, leaving a 2 px gap
     * that the hit tests skip.
     */
    private static final int NETWORK_CELL_WIDTH = 28;
    private static final int NETWORK_LEFT = 10;
    private static final int NETWORK_TOP = 43;
    private static final int NETWORK_WIDTH = NETWORK_COLUMNS * NETWORK_CELL_WIDTH;
    /**
     * Three visible rows on a 20 px pitch (18 px cell plus a 2 px gap) give 60 px.
     */
    private static final int NETWORK_HEIGHT = 60;
    private EditBox search;
    private Button clearCraftingButton;
    private Button sortButton;
    /**
     * Index of the first visible row, not of the first entry; multiply by NETWORK_COLUMNS to get
     * the first entry index.
     */
    private int scroll;
    private static boolean sortByQuantityDesc = false;
    private String cachedQuery = "";
    /**
     * Writing -1 here, in the sort callback and in m_7856_ marks the cache as stale so the next
     * filteredEntries call rebuilds it.
     */
    private long cachedEntriesVersion = -1L;
    private boolean cachedSortByQuantityDesc;
    private List<NetworkStorage.Entry> cachedFilteredEntries = List.of();

    public TerminalScreen(TerminalMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // These are the width and height later passed to drawRoundedRect for the whole background,
        // so 195 by 256 px.
        this.f_97726_ = 195;
        this.f_97727_ = 256;
        this.f_97730_ = 0;
        this.f_97731_ = 0;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.search = new EditBox(this.f_96547_, this.f_97735_ + 8, this.f_97736_ + 4, 151, 14, Component.m_237115_("gui.examplemod.search"));
        this.search.m_94199_(64);
        this.m_142416_(this.search);
        // Flipping the static flag also changes it for any later screen. The callback clears the
        // cache version and resets scroll to row 0 before rebuilding, so the view starts at the
        // top of the re-sorted list.
        this.sortButton = new Button(this.f_97735_ + 162, this.f_97736_ + 3, 25, 16, sortButtonLabel(), button -> {
            sortByQuantityDesc = !sortByQuantityDesc;
            button.m_93666_(sortButtonLabel());
            this.cachedEntriesVersion = -1L;
            this.scroll = 0;
            this.filteredEntries();
        });
        this.m_142416_(this.sortButton);
        // Clear crafting grid button
        this.clearCraftingButton = new Button(this.f_97735_ + 156, this.f_97736_ + 109, 18, 18, Component.m_237113_("X"), b -> {
            // Sends the menu's f_38840_ so the server can tell which open menu to clear.
            ModNetwork.CHANNEL.sendToServer(new ClearCraftingGridPacket(this.f_97732_.f_38840_));
        });
        this.m_142416_(this.clearCraftingButton);

        // craft request buttons (16 / 64) placed on the right of the crafting panel
        this.m_142416_(new Button(this.f_97735_ + 158, this.f_97736_ + 128, 14, 10, Component.m_237113_("16"),
            b -> ModNetwork.CHANNEL.sendToServer(new CraftRequestPacket(16))));
        this.m_142416_(new Button(this.f_97735_ + 158, this.f_97736_ + 140, 14, 10, Component.m_237113_("64"),
            b -> ModNetwork.CHANNEL.sendToServer(new CraftRequestPacket(64))));
        // Builds the cache once the search box exists, so the first frame already has a list.
        this.cachedEntriesVersion = -1L;
        this.filteredEntries();
    }

    private Component sortButtonLabel() {
        return Component.m_237113_(sortByQuantityDesc ? "9-1" : "A-Z");
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Block inventory-open key while search focused
        if (this.search != null && this.search.m_93696_() && keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_E) {
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    protected void m_7286_(PoseStack graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        drawRoundedRect(graphics, this.f_97735_, this.f_97736_, this.f_97726_, this.f_97727_, 5, 0xFF0A0F15);
        GuiComponent.m_93172_(graphics, this.f_97735_ + 1, this.f_97736_ + 1, this.f_97735_ + this.f_97726_ - 1, this.f_97736_ + 2, 0xFFB7CDE0);
        GuiComponent.m_93172_(graphics, this.f_97735_ + 1, this.f_97736_ + 3, this.f_97735_ + this.f_97726_ - 1, this.f_97736_ + 34, 0xFF172532);
        GuiComponent.m_93172_(graphics, this.f_97735_ + 1, this.f_97736_ + 34, this.f_97735_ + this.f_97726_ - 1, this.f_97736_ + 36, 0xFF3D566D);
        // Arguments are corner pairs relative to f_97735_/f_97736_: the network grid panel, the
        // crafting panel, then the inventory panel.
        drawPanel(graphics, 6, 38, 189, 104);
        drawPanel(graphics, 39, 106, 177, 174);
        drawPanel(graphics, 15, 176, 179, 254);
        GuiComponent.m_93172_(graphics, this.f_97735_ + 8, this.f_97736_ + 38, this.f_97735_ + 187, this.f_97736_ + 40, 0xFF718DA5);
        GuiComponent.m_93172_(graphics, this.f_97735_ + 41, this.f_97736_ + 106, this.f_97735_ + 175, this.f_97736_ + 108, 0xFF718DA5);
        // A 2 px line directly above the player inventory; 162 px spans 9 slots of 18.
        GuiComponent.m_93172_(graphics, this.f_97735_ + TerminalMenu.PLAYER_INVENTORY_X, this.f_97736_ + TerminalMenu.PLAYER_INVENTORY_Y - 2,
                this.f_97735_ + TerminalMenu.PLAYER_INVENTORY_X + 162, this.f_97736_ + TerminalMenu.PLAYER_INVENTORY_Y, 0xFF52697D);
        // Scroll track from y 40 to 100, the same bounds used as scrollTop and scrollBottom below.
        GuiComponent.m_93172_(graphics, this.f_97735_ + 179, this.f_97736_ + 40, this.f_97735_ + 183, this.f_97736_ + 100, 0xFF566573);

        // scrollbar thumb
        int scrollLeft = 179;
        int scrollTop = 40;
        int scrollBottom = 100;
        int scrollTrackHeight = scrollBottom - scrollTop;
        int visibleRows = 3;
        int totalRows = this.totalRows();
        int maxRowScroll = Math.max(0, totalRows - visibleRows);
        // The thumb fills the track when nothing can scroll. Otherwise it is scaled by
        // visible/total rows and clamped to 14..60 px. Example: 25 entries give 5 rows, so 60*3/5
        // = 36 px.
        int thumbHeight = maxRowScroll == 0
                ? scrollTrackHeight
                : Math.max(14, Math.min(scrollTrackHeight, (scrollTrackHeight * visibleRows) / totalRows));
        int travel = Math.max(0, scrollTrackHeight - thumbHeight);
        int thumbTop = maxRowScroll == 0
                ? scrollTop
                : scrollTop + (int) ((long) travel * Math.min(this.scroll, maxRowScroll) / maxRowScroll);
        // Keeps the thumb inside the track even if scroll is briefly above its maximum after the
        // list shrinks.
        thumbTop = Math.max(scrollTop, Math.min(scrollBottom - thumbHeight, thumbTop));
        GuiComponent.m_93172_(graphics, this.f_97735_ + scrollLeft - 1, this.f_97736_ + thumbTop - 1,
                this.f_97735_ + scrollLeft + 5, this.f_97736_ + thumbTop + thumbHeight + 1, 0xFF151A20);
        GuiComponent.m_93172_(graphics, this.f_97735_ + scrollLeft, this.f_97736_ + thumbTop,
                this.f_97735_ + scrollLeft + 4, this.f_97736_ + thumbTop + thumbHeight, 0xFFDFE8F0);
        GuiComponent.m_93172_(graphics, this.f_97735_ + scrollLeft, this.f_97736_ + thumbTop,
            this.f_97735_ + scrollLeft + 1, this.f_97736_ + thumbTop + thumbHeight, 0xFFFFFFFF);

        drawSlotBackgrounds(graphics);
        renderNetworkItems(graphics, mouseX, mouseY);
        renderNetworkTooltip(graphics, mouseX, mouseY);
    }

    private void drawPanel(PoseStack graphics, int fromX, int fromY, int toX, int toY) {
        // Converts the from/to corners into width and height for drawRoundedRect. The four edge
        // lines follow: top and left in the lighter color, bottom and right in the darker one, 1
        // px each.
        drawRoundedRect(graphics, this.f_97735_ + fromX, this.f_97736_ + fromY, toX - fromX, toY - fromY, 4, 0xFF101923);
        GuiComponent.m_93172_(graphics, this.f_97735_ + fromX, this.f_97736_ + fromY, this.f_97735_ + toX, this.f_97736_ + fromY + 1, 0xFF40576B);
        GuiComponent.m_93172_(graphics, this.f_97735_ + fromX, this.f_97736_ + toY - 1, this.f_97735_ + toX, this.f_97736_ + toY, 0xFF070B10);
        GuiComponent.m_93172_(graphics, this.f_97735_ + fromX, this.f_97736_ + fromY, this.f_97735_ + fromX + 1, this.f_97736_ + toY, 0xFF40576B);
        GuiComponent.m_93172_(graphics, this.f_97735_ + toX - 1, this.f_97736_ + fromY, this.f_97735_ + toX, this.f_97736_ + toY, 0xFF070B10);
    }

    private void drawRoundedRect(PoseStack graphics, int x, int y, int width, int height, int corner, int color) {
        int x2 = x + width;
        int y2 = y + height;
        // Two overlapping strips form a plus shape: the full height inset by corner on x, and the
        // full width inset by corner on y. The four corner squares below start 1 px in, so the
        // outermost corner pixels stay undrawn.
        GuiComponent.m_93172_(graphics, x + corner, y, x2 - corner, y2, color);
        GuiComponent.m_93172_(graphics, x, y + corner, x2, y2 - corner, color);
        GuiComponent.m_93172_(graphics, x + 1, y + 1, x + corner, y + corner, color);
        GuiComponent.m_93172_(graphics, x2 - corner, y + 1, x2 - 1, y + corner, color);
        GuiComponent.m_93172_(graphics, x + 1, y2 - corner, x + corner, y2 - 1, color);
        GuiComponent.m_93172_(graphics, x2 - corner, y2 - corner, x2 - 1, y2 - 1, color);
    }

    /**
     * Draws 46 frames, all at positions taken from TerminalMenu constants on an 18 px pitch: the
     * 3x3 crafting grid, the result slot, the 3x9 inventory and the 9-slot hotbar.
     */
    private void drawSlotBackgrounds(PoseStack graphics) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                drawPlayerSlot(graphics, TerminalMenu.CRAFTING_X + col * 18, TerminalMenu.CRAFTING_Y + row * 18);
            }
        }
        drawPlayerSlot(graphics, TerminalMenu.RESULT_X, TerminalMenu.RESULT_Y);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawPlayerSlot(graphics, TerminalMenu.PLAYER_INVENTORY_X + col * 18, TerminalMenu.PLAYER_INVENTORY_Y + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            drawPlayerSlot(graphics, TerminalMenu.PLAYER_HOTBAR_X + col * 18, TerminalMenu.PLAYER_HOTBAR_Y);
        }
    }

    private void drawSlot(PoseStack graphics, int x, int y) {
        GuiComponent.m_93172_(graphics, this.f_97735_ + x, this.f_97736_ + y, this.f_97735_ + x + 18, this.f_97736_ + y + 18, 0xFF383F4A);
        GuiComponent.m_93172_(graphics, this.f_97735_ + x + 1, this.f_97736_ + y + 1, this.f_97735_ + x + 17, this.f_97736_ + y + 17, 0xFF191D23);
    }

    private void drawPlayerSlot(PoseStack graphics, int x, int y) {
        // An 18 px frame that starts 1 px up and left of (x, y), with a 16 px inner square at (x,
        // y) itself.
        GuiComponent.m_93172_(graphics, this.f_97735_ + x - 1, this.f_97736_ + y - 1, this.f_97735_ + x + 17, this.f_97736_ + y + 17, 0xFF383F4A);
        GuiComponent.m_93172_(graphics, this.f_97735_ + x, this.f_97736_ + y, this.f_97735_ + x + 16, this.f_97736_ + y + 16, 0xFF191D23);
    }

    @Override
    public void m_6305_(PoseStack graphics, int mouseX, int mouseY, float partialTick) {
        this.m_7333_(graphics);
        super.m_6305_(graphics, mouseX, mouseY, partialTick);
        this.m_7025_(graphics, mouseX, mouseY);
    }

    /**
     * The empty body replaces the inherited one, so nothing is drawn at this step.
     */
    @Override
    protected void m_7027_(PoseStack graphics, int mouseX, int mouseY) {
    }

    private void renderNetworkItems(PoseStack graphics, int mouseX, int mouseY) {
        Minecraft minecraft = Minecraft.m_91087_();
        double guiScale = minecraft.m_91268_().m_85449_();
        // The clip rectangle is in window pixels: GUI coordinates are multiplied by m_85449_(). Y
        // is measured from the other edge, taking m_85446_() minus the grid's bottom edge.
        int clipX = (int) Math.round((this.f_97735_ + NETWORK_LEFT) * guiScale);
        int clipY = (int) Math.round((minecraft.m_91268_().m_85446_() - this.f_97736_ - NETWORK_TOP - NETWORK_HEIGHT) * guiScale);
        int clipWidth = (int) Math.round(NETWORK_WIDTH * guiScale);
        int clipHeight = (int) Math.round(NETWORK_HEIGHT * guiScale);
        RenderSystem.m_69488_(clipX, clipY, clipWidth, clipHeight);
        List<NetworkStorage.Entry> entries = this.filteredEntries();
        // Clamps scroll here because the list may have shrunk since the last frame, after a new
        // query or a changed entriesVersion.
        this.scroll = Math.min(this.scroll, this.maxScrollRows());
        int start = this.scroll * NETWORK_COLUMNS;
        int visibleRows = 3;
        // Example: 20 entries at scroll 1 give start 6 and count min(14, 18) = 14. A start past
        // the end gives 0.
        int count = Math.min(Math.max(0, entries.size() - start), NETWORK_COLUMNS * visibleRows);
        for (int visibleIndex = 0; visibleIndex < count; visibleIndex++) {
            NetworkStorage.Entry entry = entries.get(visibleIndex + start);
            int column = visibleIndex % NETWORK_COLUMNS;
            int row = visibleIndex / NETWORK_COLUMNS;
            int x = this.f_97735_ + NETWORK_LEFT + column * NETWORK_CELL_WIDTH;
            int y = this.f_97736_ + NETWORK_TOP + row * 20;
            GuiComponent.m_93172_(graphics, x, y, x + NETWORK_CELL_WIDTH - 2, y + 18, 0xFF222A35);
            GuiComponent.m_93172_(graphics, x + 1, y + 1, x + NETWORK_CELL_WIDTH - 3, y + 17, 0xFF151B23);
            // The icon is drawn from a one-item copy. The real amount is the long entry.count(),
            // drawn as text below.
            ItemStack display = entry.stack().m_41777_();
            display.m_41764_(1);
            int itemX = x + 5;
            int itemY = y + 1;
            this.f_96542_.m_115203_(display, itemX, itemY);
            String countText = Long.toString(entry.count());
            int textWidth = this.f_96547_.m_92895_(countText);
            graphics.m_85836_();
            // The text is moved to the cell's bottom-right corner, scaled by 0.7 and drawn at
            // -textWidth, so its right edge lands at x + 25 whatever its length.
            graphics.m_85837_(x + NETWORK_CELL_WIDTH - 3.0, y + 17.0, 200.0);
            graphics.m_85841_(0.7f, 0.7f, 1.0f);
            this.f_96547_.m_92750_(graphics, countText, -textWidth, -9.0f, 0xFFFFFF);
            graphics.m_85849_();
        }
        // Paired with the clip set above; it must run after the loop.
        RenderSystem.m_69471_();
    }

    private void renderNetworkTooltip(PoseStack graphics, int mouseX, int mouseY) {
        List<NetworkStorage.Entry> entries = this.filteredEntries();
        int relativeX = mouseX - this.f_97735_ - NETWORK_LEFT;
        int relativeY = mouseY - this.f_97736_ - NETWORK_TOP;
        // Returns early for points outside the grid and for points in the 2 px gaps, matching the
        // cell rectangles drawn in renderNetworkItems.
        if (relativeX < 0 || relativeX >= NETWORK_WIDTH || relativeY < 0 || relativeY >= NETWORK_HEIGHT
            || relativeX % NETWORK_CELL_WIDTH >= NETWORK_CELL_WIDTH - 2 || relativeY % 20 >= 18) {
            return;
        }
        // Example: scroll 2, cell row 1, column 3 give 12 + 6 + 3 = 21.
        int slot = this.scroll * NETWORK_COLUMNS + relativeY / 20 * NETWORK_COLUMNS + relativeX / NETWORK_CELL_WIDTH;
        if (slot < 0 || slot >= entries.size()) {
            return;
        }
        this.m_6057_(graphics, entries.get(slot).stack(), mouseX, mouseY);
    }

    private int totalRows() {
        // Rounds up to whole rows and never returns less than 1. So 13 entries give (13+5)/6 = 3
        // rows, and an empty list still gives 1.
        return Math.max(1, (this.filteredEntries().size() + NETWORK_COLUMNS - 1) / NETWORK_COLUMNS);
    }

    private int maxScrollRows() {
        return Math.max(0, this.totalRows() - 3);
    }

    /**
     * Returns the entry and the top-left of its icon only when the point lies over the 16x16 icon
     * area of a filled cell. It reads scroll clamped but does not write it back.
     */
    public Optional<NetworkItemAtMouse> getNetworkItemUnderMouse(double mouseX, double mouseY) {
        double relativeX = mouseX - this.f_97735_ - NETWORK_LEFT;
        double relativeY = mouseY - this.f_97736_ - NETWORK_TOP;
        if (relativeX < 0 || relativeX >= NETWORK_WIDTH || relativeY < 0 || relativeY >= NETWORK_HEIGHT) {
            return Optional.empty();
        }

        int cellX = (int) relativeX % NETWORK_CELL_WIDTH;
        int cellY = (int) relativeY % 20;
        // The accepted area, 5..20 by 1..16 within a cell, is the same itemX = x + 5, itemY = y +
        // 1 offset used when drawing.
        if (cellX < 5 || cellX >= 21 || cellY < 1 || cellY >= 17) {
            return Optional.empty();
        }

        int column = (int) relativeX / NETWORK_CELL_WIDTH;
        int row = (int) relativeY / 20;
        if (row >= 3) {
            return Optional.empty();
        }

        List<NetworkStorage.Entry> entries = this.filteredEntries();
        int visibleScroll = Math.min(this.scroll, this.maxScrollRows());
        int slot = visibleScroll * NETWORK_COLUMNS + row * NETWORK_COLUMNS + column;
        if (slot < 0 || slot >= entries.size()) {
            return Optional.empty();
        }

        NetworkStorage.Entry entry = entries.get(slot);
        if (entry == null || entry.stack() == null || entry.stack().m_41619_()) {
            return Optional.empty();
        }

        return Optional.of(new NetworkItemAtMouse(entry, this.f_97735_ + NETWORK_LEFT + column * NETWORK_CELL_WIDTH + 5,
                this.f_97736_ + NETWORK_TOP + row * 20 + 1));
    }

    public record NetworkItemAtMouse(NetworkStorage.Entry entry, int x, int y) {
    }

    private List<NetworkStorage.Entry> filteredEntries() {
        // Locale.ROOT keeps lowercasing the same on every system locale. The cache key is the full
        // lowercased text, including any "@".
        String query = this.search == null ? "" : this.search.m_94155_().toLowerCase(Locale.ROOT);
        // "@" prefix searches by mod namespace instead of item name
        boolean modSearch = query.startsWith("@");
        // A bare "@" leaves an empty filter, which lists every entry.
        String filter = modSearch ? query.substring(1) : query;

        long version = this.f_97732_.entriesVersion();
        // The cached list is the same object returned to every caller, so callers must not modify
        // it.
        if (query.equals(this.cachedQuery) && version == this.cachedEntriesVersion && sortByQuantityDesc == this.cachedSortByQuantityDesc) {
            return this.cachedFilteredEntries;
        }

        List<NetworkStorage.Entry> out = new ArrayList<>();
        for (NetworkStorage.Entry entry : this.f_97732_.getEntries()) {
            if (filter.isEmpty()) {
                out.add(entry);
            } else if (modSearch) {
                // For a namespace search, the query is matched as a substring of m_135827_() of
                // the item's registry key. Items with no key are skipped.
                ResourceLocation id = ForgeRegistries.ITEMS.getKey(entry.stack().m_41720_());
                if (id != null && id.m_135827_().toLowerCase(Locale.ROOT).contains(filter)) {
                    out.add(entry);
                }
            } else if (entry.stack().m_41786_().getString().toLowerCase(Locale.ROOT).contains(filter)) {
                out.add(entry);
            }
        }
        if (sortByQuantityDesc) {
            // List.sort is stable, so entries with equal counts keep the order getEntries
            // returned. In "A-Z" mode no sort is applied at all and menu order is kept.
            out.sort(Comparator.comparingLong(NetworkStorage.Entry::count).reversed());
        }
        this.cachedQuery = query;
        this.cachedEntriesVersion = version;
        this.cachedSortByQuantityDesc = sortByQuantityDesc;
        this.cachedFilteredEntries = out;
        return this.cachedFilteredEntries;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollAmount) {
        int relativeX = (int) mouseX - this.f_97735_ - NETWORK_LEFT;
        int relativeY = (int) mouseY - this.f_97736_ - NETWORK_TOP;
        // Wheel events outside the grid go to the superclass. Inside it, each event moves exactly
        // one row whatever its magnitude, clamped to 0..maxScroll. Returning true even at either
        // end keeps the event from reaching the superclass.
        if (relativeX < 0 || relativeX >= NETWORK_WIDTH || relativeY < 0 || relativeY >= NETWORK_HEIGHT) {
            return super.m_6050_(mouseX, mouseY, scrollAmount);
        }
        int maxScroll = this.maxScrollRows();
        if (scrollAmount > 0) {
            this.scroll = Math.max(0, this.scroll - 1);
        } else if (scrollAmount < 0) {
            this.scroll = Math.min(maxScroll, this.scroll + 1);
        }
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int relativeX = (int) mouseX - this.f_97735_ - NETWORK_LEFT;
        int relativeY = (int) mouseY - this.f_97736_ - NETWORK_TOP;
        if (relativeX < 0 || relativeX >= NETWORK_WIDTH || relativeY < 0 || relativeY >= NETWORK_HEIGHT) {
            return super.m_6375_(mouseX, mouseY, button);
        }
        // Whenever m_142621_() is not empty, any click inside the grid sends a DepositPacket,
        // wherever it lands, including gaps and empty cells, and no extraction happens.
        if (!this.f_97732_.m_142621_().m_41619_()) {
            ModNetwork.CHANNEL.sendToServer(new DepositPacket(this.f_97732_.f_38840_));
            return true;
        }

        int column = relativeX / NETWORK_CELL_WIDTH;
        int row = relativeY / 20;
        // Clicks in the gaps between cells return false without calling the superclass.
        if (relativeX % NETWORK_CELL_WIDTH >= NETWORK_CELL_WIDTH - 2 || relativeY % 20 >= 18) {
            return false;
        }
        int slot = this.scroll * NETWORK_COLUMNS + row * NETWORK_COLUMNS + column;
        List<NetworkStorage.Entry> entries = this.filteredEntries();
        // A click on an empty cell past the end of the list falls through to the superclass call
        // below.
        if (slot < entries.size()) {
            NetworkStorage.Entry entry = entries.get(slot);
            ItemStack stack = entry.stack();
            // When m_96638_() is true the request is Integer.MAX_VALUE and the flag is also sent
            // in the packet. Otherwise button 1 asks for min(32, m_41741_()), so 16 for an item
            // whose m_41741_() is 16, and any other button asks for m_41741_().
            int amount = m_96638_() ? Integer.MAX_VALUE : (button == 1 ? Math.min(32, stack.m_41741_()) : stack.m_41741_());
            ModNetwork.CHANNEL.sendToServer(new ExtractItemPacket(entry.id(), stack.m_41720_(), amount, m_96638_()));
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
}
