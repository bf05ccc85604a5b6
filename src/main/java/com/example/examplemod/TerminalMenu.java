/*
 * A container menu for a storage-network terminal that pairs a 3x3 crafting grid and its result
 * slot with the player's 36 inventory slots, and keeps a list of network entries. Items move
 * between the grid, the cursor, the player inventory and network storage, which is reached through
 * NetworkStorage at the connector that NetworkStorage.findConnector returns for terminalPos. When
 * f_46443_ is false, the menu registers with the ConnectorBlockEntity on creation and unregisters
 * on close. The first m_38946_ sends a full snapshot through ModNetwork; later changes come
 * through applyStorageDelta, and entriesVersion counts them. Crafting steps capture the grid in
 * autoRefillSnapshot first, so that moveCraftingRemaindersToPlayer and triggerAutoRefill can
 * compare against it afterwards.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class TerminalMenu extends AbstractContainerMenu {
    /**
     * Menu slot indices are 0-8 for the grid, 9 for the result and 10-45 for the 36 player slots.
     * MENU_SLOT_COUNT (10 + 36 = 46) is the end bound of the player range, so the constructor must
     * create the slots in this order.
     */
    public static final int CRAFTING_SLOT_COUNT = 9;
    public static final int CRAFTING_SLOT_START = 0;
    public static final int RESULT_SLOT_INDEX = 9;
    public static final int PLAYER_INVENTORY_SLOT_START = 10;
    public static final int PLAYER_INVENTORY_SLOT_COUNT = 36;
    public static final int MENU_SLOT_COUNT = 46;

    /**
     * These are the positions of the top-left slot of each group; neighbouring slots sit 18 apart,
     * so the grid columns start at x 54, 72 and 90.
     */
    public static final int CRAFTING_X = 54;
    public static final int CRAFTING_Y = 113;
    public static final int RESULT_X = 128;
    public static final int RESULT_Y = 131;
    public static final int PLAYER_INVENTORY_X = 16;
    public static final int PLAYER_INVENTORY_Y = 177;
    public static final int PLAYER_HOTBAR_X = 16;
    public static final int PLAYER_HOTBAR_Y = 235;

    private final Inventory playerInventory;
    private final Level level;
    private final BlockPos terminalPos;
    /**
     * The subclass below turns out-of-range indices and null stacks into ItemStack.f_41583_, so
     * the grid loops in this menu never meet null.
     */
    private final CraftingContainer crafting = new NullSafeCraftingContainer(this, 3, 3);
    private final ResultContainer result = new ResultContainer();
    /**
     * setEntries and m_38946_ replace this list and applyStorageDelta edits it in place; only the
     * first two kinds of change, not m_38946_, bump entriesVersion.
     */
    private List<NetworkStorage.Entry> entries = new ArrayList<>();
    /**
     * moveCraftingRemaindersToPlayer reads this snapshot and triggerAutoRefill resets it to null,
     * so each capture is used for at most one refill.
     */
    private ItemStack[] autoRefillSnapshot;
    /**
     * This flag is set after the first full sync, so later m_38946_ calls only do the super work.
     */
    private boolean initialSyncSent;
    private long entriesVersion;

    public TerminalMenu(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        // m_130135_ must yield a BlockPos here, since that is the type the delegated constructor
        // takes.
        this(containerId, inventory, buffer.m_130135_());
    }

    public TerminalMenu(int containerId, Inventory inventory, BlockPos terminalPos) {
        // The menu uses the level of the inventory owner, f_35978_.f_19853_.
        this(containerId, inventory, terminalPos, inventory.f_35978_.f_19853_);
    }

    public TerminalMenu(int containerId, Inventory inventory, BlockPos terminalPos, Level menuLevel) {
        super(ExampleMod.TERMINAL_MENU.get(), containerId);
        this.playerInventory = inventory;
        this.level = menuLevel;
        this.terminalPos = terminalPos;
        // Grid slots are numbered row by row as x + y * 3; for example x 2, y 1 is slot 5, placed
        // at (90, 131).
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                m_38897_(new Slot(this.crafting, x + y * 3, CRAFTING_X + x * 18, CRAFTING_Y + y * 18));
            }
        }
        // The result slot is added tenth, so it sits at RESULT_SLOT_INDEX 9, which m_7648_,
        // m_150399_ and craftMass rely on.
        m_38897_(new ResultSlot(inventory.f_35978_, this.crafting, this.result, 0, RESULT_X, RESULT_Y));
        addPlayerInventory(inventory);
        // m_6877_ unregisters under the same f_46443_ condition, which keeps registration and
        // removal paired.
        if (!menuLevel.f_46443_) {
            ConnectorBlockEntity connector = connectorEntity();
            if (connector != null) {
                connector.registerViewer(this);
            }
        }
    }

    /**
     * Each override first checks the slot against m_6643_. Out-of-range reads give
     * ItemStack.f_41583_ and out-of-range writes are dropped, and a null coming from or going to
     * the superclass is swapped for ItemStack.f_41583_.
     */
    private static final class NullSafeCraftingContainer extends CraftingContainer {
        private NullSafeCraftingContainer(AbstractContainerMenu menu, int width, int height) {
            super(menu, width, height);
        }

        @Override
        public ItemStack m_8020_(int slot) {
            if (slot < 0 || slot >= m_6643_()) {
                return ItemStack.f_41583_;
            }

            ItemStack stack = super.m_8020_(slot);
            return stack == null ? ItemStack.f_41583_ : stack;
        }

        @Override
        public ItemStack m_7407_(int slot, int amount) {
            if (slot < 0 || slot >= m_6643_()) {
                return ItemStack.f_41583_;
            }

            ItemStack stack = super.m_7407_(slot, amount);
            return stack == null ? ItemStack.f_41583_ : stack;
        }

        @Override
        public ItemStack m_8016_(int slot) {
            if (slot < 0 || slot >= m_6643_()) {
                return ItemStack.f_41583_;
            }

            ItemStack stack = super.m_8016_(slot);
            return stack == null ? ItemStack.f_41583_ : stack;
        }

        @Override
        public void m_6836_(int slot, ItemStack stack) {
            if (slot < 0 || slot >= m_6643_()) {
                return;
            }

            super.m_6836_(slot, stack == null ? ItemStack.f_41583_ : stack);
        }
    }

    /**
     * The three main rows (container indices 9 to 35) are added before the hotbar (0 to 8), so
     * menu indices 10-36 are the rows and 37-45 the hotbar. For example, row 1, column 0 is
     * container index 18, placed at (16, 195).
     */
    private void addPlayerInventory(Inventory inventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, column + row * 9 + 9, PLAYER_INVENTORY_X + column * 18, PLAYER_INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, PLAYER_HOTBAR_X + column * 18, PLAYER_HOTBAR_Y));
        }
    }

    /**
     * Only this grid triggers the update, and only when f_46443_ is false. A RecipeType.f_44107_
     * match found through m_44015_ is stored on the result container and the m_41777_ of its
     * output fills result slot 0; with no match, slot 0 is emptied. The methods below call this
     * after each grid change to refresh the result.
     */
    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        if (container != this.crafting || this.level.f_46443_) {
            return;
        }

        this.level.m_7465_().m_44015_(RecipeType.f_44107_, this.crafting, this.level).ifPresentOrElse(recipe -> {
            this.result.m_6029_(recipe);
            this.result.m_6836_(0, recipe.m_5874_(this.crafting).m_41777_());
        }, () -> this.result.m_6836_(0, ItemStack.f_41583_));
    }

    public List<NetworkStorage.Entry> getEntries() {
        return this.entries;
    }

    public void setEntries(List<NetworkStorage.Entry> entries) {
        // The ArrayList copy means later applyStorageDelta edits never touch the caller's list.
        this.entries = new ArrayList<>(entries);
        this.entriesVersion++;
    }

    public long entriesVersion() {
        return this.entriesVersion;
    }

    /**
     * The first entry with this id gets delta added, and a total at or below zero removes it: a
     * count of 5 with delta -5 drops the entry, while delta -2 leaves 3. With no match, only a
     * positive delta adds an entry, built from display. A negative delta for an unknown id changes
     * nothing, including entriesVersion.
     */
    public void applyStorageDelta(int id, ItemStack display, long delta) {
        for (int i = 0; i < this.entries.size(); i++) {
            NetworkStorage.Entry entry = this.entries.get(i);
            if (entry.id() != id) {
                continue;
            }
            long count = entry.count() + delta;
            if (count <= 0) {
                this.entries.remove(i);
            } else {
                // The entry keeps its existing stack; display is used only when a new entry is
                // added.
                this.entries.set(i, new NetworkStorage.Entry(entry.id(), entry.stack(), count));
            }
            this.entriesVersion++;
            return;
        }
        if (delta > 0) {
            this.entries.add(new NetworkStorage.Entry(id, display.m_41777_(), delta));
            this.entriesVersion++;
        }
    }

    public void sendStorageDelta(int id, StoredItemKey key, long delta) {
        // Nothing is sent unless f_46443_ is false and the inventory owner is a ServerPlayer.
        if (this.level.f_46443_ || !(this.playerInventory.f_35978_ instanceof ServerPlayer player)) {
            return;
        }
        ModNetwork.sendDelta(player, this, id, key, delta);
    }

    @Override
    public void m_38946_() {
        super.m_38946_();
        // Only the first call on the server for a ServerPlayer gets past this check;
        // initialSyncSent is set after the send.
        if (this.level.f_46443_ || this.initialSyncSent || !(this.playerInventory.f_35978_ instanceof ServerPlayer player)) {
            return;
        }

        BlockPos connector = connector();
        // With no connector the list is empty. Assigning entries directly leaves entriesVersion
        // unchanged.
        this.entries = connector == null ? new ArrayList<>() : NetworkStorage.snapshot(this.level, connector);
        ModNetwork.sendInitialSync(player, this);
        this.initialSyncSent = true;
    }

    public BlockPos getTerminalPos() {
        return this.terminalPos;
    }

    public void extractToPlayer(ItemStack stack, int requested) {
        BlockPos connector = connector();
        // The method does nothing without a connector, with an empty template, with a non-empty
        // m_142621_ cursor, or for a non-ServerPlayer owner.
        if (connector == null || stack.m_41619_() || !m_142621_().m_41619_() || !(this.playerInventory.f_35978_ instanceof ServerPlayer)) {
            return;
        }

        // The request is clamped to 0..m_41741_: 100 against a limit of 64 asks for 64. A negative
        // request extracts nothing, but the cursor packet and m_38946_ below still run.
        int limitedRequest = Math.min(Math.max(requested, 0), stack.m_41741_());

        if (limitedRequest > 0) {
            ItemStack extracted = NetworkStorage.extract(this.level, connector, stack, limitedRequest);
            if (!extracted.m_41619_()) {
                // The extracted count is capped to the template's limit again before it reaches
                // m_142503_.
                extracted.m_41764_(Math.min(extracted.m_41613_(), stack.m_41741_()));
                m_142503_(extracted);
            }
        }

        if (this.playerInventory.f_35978_ instanceof ServerPlayer player) {
            ModNetwork.sendCursor(player, this);
        }
        m_38946_();
    }

    public void extractToPlayer(int gridEntryId, Item item, int requested, boolean shiftClick) {
        ConnectorBlockEntity connector = connectorEntity();
        // A shift click may go ahead with a full cursor, because its items go to the inventory
        // rather than the cursor.
        if (connector == null || (!shiftClick && !m_142621_().m_41619_()) || !(this.playerInventory.f_35978_ instanceof ServerPlayer)) {
            return;
        }

        // The limit here comes from item.m_41459_, not from a stack.
        int limitedRequest = Math.min(Math.max(requested, 0), item.m_41459_());
        StoredItemKey key = connector.keyForId(gridEntryId);
        // The keyed stack is used only when keyForId finds the id and its item equals item; a
        // count-1 stack serves as the template and limitedRequest sets the amount.
        ItemStack extracted = key == null || key.item() != item
                ? ItemStack.f_41583_
                : NetworkStorage.extract(this.level, connector.m_58899_(), key.createStack(1), limitedRequest);
        // If the keyed path gave nothing, any stored stack of the same item is tried instead,
        // except for Items.f_41852_.
        if (extracted.m_41619_() && item != Items.f_41852_) {
            extracted = NetworkStorage.extractMatchingItem(this.level, connector.m_58899_(), item, limitedRequest);
        }
        if (extracted.m_41619_()) {
            return;
        }

        if (shiftClick) {
            this.playerInventory.m_36054_(extracted);
            // Whatever is left in extracted after m_36054_ goes back into storage, and what
            // storage refuses goes to m_36176_.
            if (!extracted.m_41619_()) {
                ItemStack returned = NetworkStorage.insert(this.level, connector.m_58899_(), extracted);
                if (!returned.m_41619_()) {
                    this.playerInventory.f_35978_.m_36176_(returned, false);
                }
            }
        } else {
            m_142503_(extracted);
        }

        // A shift click leaves the cursor alone, so only non-shift clicks send a cursor packet.
        if (!shiftClick && this.playerInventory.f_35978_ instanceof ServerPlayer player) {
            ModNetwork.sendCursor(player, this);
        }
        m_38946_();
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Grid contents are only handed back when f_46443_ is false.
        if (this.level.f_46443_) {
            return;
        }

        ConnectorBlockEntity connector = connectorEntity();
        if (connector != null) {
            connector.unregisterViewer(this);
        }

        BlockPos pos = connector();
        for (int slot = 0; slot < this.crafting.m_6643_(); slot++) {
            ItemStack stack = this.crafting.m_8020_(slot).m_41777_();
            if (stack.m_41619_()) {
                continue;
            }

            // The slot is emptied before its stack moves on, so the item ends up in only one
            // place, whether storage takes it or m_36176_ gets it.
            this.crafting.m_6836_(slot, ItemStack.f_41583_);
            // CENTRAL_CONTROL stacks, and every stack when there is no connector, skip storage and
            // go straight to m_36176_.
            ItemStack remainder = pos == null || isCentralControl(stack) ? stack : NetworkStorage.insert(this.level, pos, stack);
            if (!remainder.m_41619_()) {
                player.m_36176_(remainder, false);
            }
        }
    }

    public void depositCarriedItem() {
        ItemStack carried = m_142621_();
        // CENTRAL_CONTROL, an empty cursor or a missing connector returns early, so no cursor
        // packet or m_38946_ is sent.
        if (isCentralControl(carried)) {
            return;
        }

        BlockPos connector = connector();
        if (connector == null || carried.m_41619_()) {
            return;
        }

        ItemStack remainder = NetworkStorage.insert(this.level, connector, carried);
        // The cursor ends up holding whatever storage could not take.
        m_142503_(remainder);
        if (this.playerInventory.f_35978_ instanceof ServerPlayer player) {
            ModNetwork.sendCursor(player, this);
        }
        m_38946_();
    }

    /**
     * Follows the same per-slot order as m_6877_, but leftovers try the player inventory through
     * m_36054_ before m_36176_. The m_6199_ call then clears the result for the empty grid.
     */
    public void clearCraftingGrid() {
        BlockPos connector = connector();
        for (int slot = 0; slot < CRAFTING_SLOT_COUNT; slot++) {
            ItemStack stack = this.crafting.m_8020_(slot).m_41777_();
            if (stack.m_41619_()) {
                continue;
            }

            this.crafting.m_6836_(slot, ItemStack.f_41583_);
            ItemStack remainder = isCentralControl(stack) || connector == null
                    ? stack
                    : NetworkStorage.insert(this.level, connector, stack);
            if (!remainder.m_41619_() && !this.playerInventory.m_36054_(remainder)) {
                this.playerInventory.f_35978_.m_36176_(remainder, false);
            }
        }
        m_6199_(this.crafting);
        m_38946_();
    }

    public void transferRecipe(List<JeiRecipeTransferPacket.IngredientSlot> ingredients) {
        // Every check runs before the grid is touched, and any failure leaves it unchanged.
        if (ingredients == null || ingredients.size() != CRAFTING_SLOT_COUNT) {
            return;
        }

        boolean[] slots = new boolean[CRAFTING_SLOT_COUNT];
        for (JeiRecipeTransferPacket.IngredientSlot ingredientSlot : ingredients) {
            if (ingredientSlot == null) {
                return;
            }

            int slot = ingredientSlot.slotIndex();
            // Nine entries with distinct indices in 0..8 must name each grid slot exactly once.
            if (slot < 0 || slot >= CRAFTING_SLOT_COUNT || slots[slot]) {
                return;
            }
            slots[slot] = true;
        }

        BlockPos connector = connector();
        for (int slot = 0; slot < CRAFTING_SLOT_COUNT; slot++) {
            ItemStack stack = this.crafting.m_8020_(slot).m_41777_();
            if (stack.m_41619_()) {
                continue;
            }

            this.crafting.m_6836_(slot, ItemStack.f_41583_);
            ItemStack remainder = connector == null || isCentralControl(stack) ? stack : NetworkStorage.insert(this.level, connector, stack);
            if (!remainder.m_41619_() && !this.playerInventory.m_36054_(remainder)) {
                this.playerInventory.f_35978_.m_36176_(remainder, false);
            }
        }

        // Each usable ingredient gets one item, taken from storage first and from the player
        // inventory second. A slot with neither stays empty, and null ingredients or those where
        // m_43947_ is true are skipped.
        for (JeiRecipeTransferPacket.IngredientSlot ingredientSlot : ingredients) {
            int slot = ingredientSlot.slotIndex();
            Ingredient ingredient = ingredientSlot.ingredient();
            if (ingredient == null || ingredient.m_43947_()) {
                continue;
            }

            ItemStack extracted = connector == null ? ItemStack.f_41583_ : NetworkStorage.extractMatching(this.level, connector, ingredient::test, 1);
            if (extracted.m_41619_()) {
                extracted = removeFromPlayerInventory(ingredient);
            }
            if (!extracted.m_41619_()) {
                this.crafting.m_6836_(slot, extracted);
            }
        }
        m_6199_(this.crafting);
        m_38946_();
    }

    /**
     * Scans the inventory in index order and uses the first stack that passes the ingredient. It
     * returns that stack's m_41777_ set to 1 by m_41764_, applies m_41774_(1) to the slot's stack
     * and writes it back. With no match it returns ItemStack.f_41583_.
     */
    private ItemStack removeFromPlayerInventory(Ingredient ingredient) {
        for (int slot = 0; slot < this.playerInventory.m_6643_(); slot++) {
            ItemStack stack = this.playerInventory.m_8020_(slot);
            if (stack.m_41619_() || !ingredient.test(stack)) {
                continue;
            }

            ItemStack result = stack.m_41777_();
            result.m_41764_(1);
            stack.m_41774_(1);
            this.playerInventory.m_6836_(slot, stack);
            return result;
        }
        return ItemStack.f_41583_;
    }

    private void triggerAutoRefill() {
        // The snapshot is taken and cleared before any early return, so it is used at most once.
        ItemStack[] previous = this.autoRefillSnapshot;
        this.autoRefillSnapshot = null;
        if (this.level.f_46443_ || previous == null) {
            return;
        }

        BlockPos connector = connector();
        if (connector == null) {
            return;
        }

        for (int slot = 0; slot < CRAFTING_SLOT_COUNT; slot++) {
            ItemStack before = previous[slot];
            ItemStack after = this.crafting.m_8020_(slot);
            if (before.m_41619_() || isCentralControl(before)) {
                continue;
            }

            // Consumed is the before count minus the after count when m_150942_ matches them, and
            // the whole before count otherwise. For example, 10 planks before and 9 after gives 1,
            // while a different item after gives 10.
            int consumed = before.m_41613_() - (ItemStack.m_150942_(before, after) ? after.m_41613_() : 0);
            if (consumed <= 0) {
                continue;
            }

            // The before stack serves as the template, so the refill asks for the same item that
            // was used up.
            ItemStack replacement = NetworkStorage.extract(this.level, connector, before, consumed);
            if (replacement.m_41619_()) {
                continue;
            }

            // An empty slot takes the replacement and a matching stack grows by it. A different
            // stack goes to storage, then the inventory, then m_36176_, and the replacement takes
            // its slot.
            if (after.m_41619_()) {
                this.crafting.m_6836_(slot, replacement);
            } else if (ItemStack.m_150942_(after, replacement)) {
                after.m_41769_(replacement.m_41613_());
                this.crafting.m_6836_(slot, after);
            } else {
                ItemStack returned = NetworkStorage.insert(this.level, connector, after.m_41777_());
                if (!returned.m_41619_() && !this.playerInventory.m_36054_(returned)) {
                    this.playerInventory.f_35978_.m_36176_(returned, false);
                }
                this.crafting.m_6836_(slot, replacement);
            }
        }
        m_6199_(this.crafting);
    }

    /**
     * The array holds the m_41777_ of each grid stack, indexed like the grid, for comparison after
     * a craft.
     */
    private ItemStack[] captureCraftingGrid() {
        ItemStack[] snapshot = new ItemStack[CRAFTING_SLOT_COUNT];
        for (int slot = 0; slot < CRAFTING_SLOT_COUNT; slot++) {
            snapshot[slot] = this.crafting.m_8020_(slot).m_41777_();
        }
        return snapshot;
    }

    private boolean isCentralControl(ItemStack stack) {
        // An empty stack never counts as CENTRAL_CONTROL; callers use the check to keep these
        // items out of storage.
        return !stack.m_41619_() && stack.m_150930_(ExampleMod.CENTRAL_CONTROL.get());
    }

    private BlockPos connector() {
        // The connector is looked up again on each call, and null means none was found.
        return NetworkStorage.findConnector(this.level, this.terminalPos);
    }

    private ConnectorBlockEntity connectorEntity() {
        BlockPos pos = connector();
        // Returns null when there is no connector position or the block entity there is not a
        // ConnectorBlockEntity.
        return pos == null ? null : this.level.m_7702_(pos) instanceof ConnectorBlockEntity connector ? connector : null;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= this.f_38839_.size()) {
            return ItemStack.f_41583_;
        }
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        // Shift-clicking the result crafts in bulk.
        if (index == RESULT_SLOT_INDEX && slot instanceof ResultSlot) {
            craftMass(64, player);
            return ItemStack.f_41583_;
        }
        ItemStack copy = slot.m_7993_().m_41777_();
        // A grid slot moves into the player range 10..45 through m_38903_.
        if (index < CRAFTING_SLOT_COUNT) {
            if (!m_38903_(slot.m_7993_(), PLAYER_INVENTORY_SLOT_START, MENU_SLOT_COUNT, true)) {
                return ItemStack.f_41583_;
            }
        } else if (index < MENU_SLOT_COUNT) {
            if (!isCentralControl(slot.m_7993_()) && connector() != null) {
                ItemStack remainder = NetworkStorage.insert(this.level, connector(), slot.m_7993_().m_41777_());
                // If storage took nothing, the move counts as failed; a partial take leaves the
                // remainder in the slot.
                if (remainder.m_41613_() == slot.m_7993_().m_41613_()) {
                    return ItemStack.f_41583_;
                }
                slot.m_5852_(remainder);
            } else {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }

        if (slot.m_7993_().m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // The copy of the slot's stack from before the move is what gets returned.
        return copy;
    }

    public void craftMass(int count, Player player) {
        if (this.level.f_46443_ || count <= 0) {
            return;
        }

        // For example, a count of 100 is capped to 64 before storage lowers it further.
        int targetCount = Math.min(count, 64);
        // This capture is only used by the final triggerAutoRefill, and only if no craft runs.
        this.autoRefillSnapshot = captureCraftingGrid();
        BlockPos connector = connector();
        Map<StoredItemKey, Integer> requiredPerCraft = new HashMap<>();
        Map<StoredItemKey, Integer> smallestSlotCounts = new HashMap<>();
        for (int slot = 0; slot < CRAFTING_SLOT_COUNT; slot++) {
            ItemStack stack = this.crafting.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            // Slots whose stacks give equal keys share one storage pool in the sums below.
            StoredItemKey key = StoredItemKey.of(stack);
            requiredPerCraft.merge(key, 1, Integer::sum);
            smallestSlotCounts.merge(key, stack.m_41613_(), Math::min);
        }
        if (connector != null) {
            Map<StoredItemKey, Long> available = new HashMap<>();
            for (NetworkStorage.Entry entry : NetworkStorage.snapshot(this.level, connector)) {
                // Several snapshot entries can map to one key, so their counts are added together.
                available.merge(StoredItemKey.of(entry.stack()), entry.count(), Long::sum);
            }
            for (var required : requiredPerCraft.entrySet()) {
                // Per key, required counts the grid slots holding it and smallestSlotCounts has the
                // smallest stack among them, so affordable is the lowest count each of those slots
                // can reach. Example: planks in 4 slots, smallest stack 2, 40 in storage gives 40
                // / 4 + 2 = 12. The Integer.MAX_VALUE bound keeps the int cast from overflowing.
                int affordable = (int) Math.min(
                        Integer.MAX_VALUE,
                        available.getOrDefault(required.getKey(), 0L) / required.getValue() + smallestSlotCounts.get(required.getKey()));
                targetCount = Math.min(targetCount, affordable);
            }
            for (int slot = 0; slot < CRAFTING_SLOT_COUNT; slot++) {
                Slot craftingSlot = this.f_38839_.get(slot);
                ItemStack gridStack = craftingSlot.m_7993_();
                if (gridStack.m_41619_()) {
                    continue;
                }
                // Each non-empty slot is topped up to targetCount, at most its stack limit. Slots
                // already at or above it are left alone, and a short extract just delivers less.
                int deficit = Math.min(targetCount, gridStack.m_41741_()) - gridStack.m_41613_();
                if (deficit <= 0) {
                    continue;
                }
                ItemStack delivered = NetworkStorage.extract(this.level, connector, gridStack, deficit);
                if (!delivered.m_41619_()) {
                    gridStack.m_41769_(delivered.m_41613_());
                    craftingSlot.m_6654_();
                }
            }
        }
        m_6199_(this.crafting);

        Slot resultSlot = this.f_38839_.get(RESULT_SLOT_INDEX);
        // With 4 items per craft and 64 allowed, the loop stops after 16 crafts. It also stops once
        // the player inventory cannot take all of the result; what it could not take goes to
        // storage, then m_36176_.
        int maxResultItems = Math.min(Math.max(count, 0), 64);
        int crafted = 0;
        while (resultSlot.m_6657_() && crafted < maxResultItems) {
            ItemStack stack = resultSlot.m_7993_();
            int amountCrafted = stack.m_41613_();
            ItemStack taken = stack.m_41777_();
            ItemStack moved = taken.m_41777_();
            // The check is made before crafting, so a result that would pass maxResultItems or
            // find no room is never taken. For example, with 3 per craft and 63 already crafted,
            // 66 would exceed 64, so the loop stops.
            if (crafted + amountCrafted > maxResultItems || !m_38903_(moved, PLAYER_INVENTORY_SLOT_START, MENU_SLOT_COUNT, true)) {
                break;
            }
            // A fresh capture is taken before each take, because m_142406_ and the refill change
            // the grid; triggerAutoRefill then clears it.
            this.autoRefillSnapshot = captureCraftingGrid();
            resultSlot.m_142406_(player, taken);
            moveCraftingRemaindersToPlayer(player);
            triggerAutoRefill();
            m_6199_(this.crafting);
            crafted += amountCrafted;
            if (!moved.m_41619_()) {
                ItemStack rest = connector == null ? moved : NetworkStorage.insert(this.level, connector, moved);
                if (!rest.m_41619_()) {
                    player.m_36176_(rest, false);
                }
                break;
            }
        }
        // If the loop crafted anything, the snapshot is already null and this returns at once.
        // Otherwise it compares against the capture from the start of craftMass.
        triggerAutoRefill();
        m_6199_(this.crafting);
    }

    /**
     * This needs autoRefillSnapshot to be set. A slot counts as a remainder when it is non-empty
     * and was empty before or no longer matches its before stack under m_150942_. For example, a
     * slot that held A and now holds B is emptied here, so triggerAutoRefill then finds it empty
     * and refills it with A. Remainders go to the inventory, then storage, then m_36176_.
     */
    private void moveCraftingRemaindersToPlayer(Player player) {
        BlockPos connector = connector();
        for (int slot = 0; slot < CRAFTING_SLOT_COUNT; slot++) {
            ItemStack after = this.crafting.m_8020_(slot);
            ItemStack before = this.autoRefillSnapshot[slot];
            if (after.m_41619_() || (!before.m_41619_() && ItemStack.m_150942_(before, after))) {
                continue;
            }
            ItemStack remainder = after.m_41777_();
            this.crafting.m_6836_(slot, ItemStack.f_41583_);
            if (!this.playerInventory.m_36054_(remainder) && !remainder.m_41619_()) {
                if (connector != null) {
                    remainder = NetworkStorage.insert(this.level, connector, remainder);
                }
                if (!remainder.m_41619_()) {
                    player.m_36176_(remainder, false);
                }
            }
        }
    }

    @Override
    public void m_150399_(int slotId, int dragType, ClickType clickType, Player player) {
        // QUICK_MOVE is excluded because m_7648_ sends result-slot shift clicks to craftMass,
        // which takes its own snapshots.
        if (slotId == RESULT_SLOT_INDEX && clickType != ClickType.QUICK_MOVE) {
            this.autoRefillSnapshot = captureCraftingGrid();
        }
        super.m_150399_(slotId, dragType, clickType, player);
        if (slotId == RESULT_SLOT_INDEX && clickType != ClickType.QUICK_MOVE) {
            // Remainders are cleared before the refill, so triggerAutoRefill sees those slots as
            // empty.
            moveCraftingRemaindersToPlayer(player);
            triggerAutoRefill();
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // The check fails when the player is in another level or the terminal's block state
        // reports m_60795_.
        if (player.f_19853_ != this.level || this.level.m_8055_(this.terminalPos).m_60795_()) {
            return false;
        }
        // The distance is measured to the block centre (position + 0.5 on each axis) and compared
        // against 64.0.
        return player.m_20275_(
                this.terminalPos.m_123341_() + 0.5D,
                this.terminalPos.m_123342_() + 0.5D,
                this.terminalPos.m_123343_() + 0.5D) <= 64.0D;
    }
}
