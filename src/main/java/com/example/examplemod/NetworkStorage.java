/*
 * Static helpers that operate on the network behind a ConnectorBlockEntity. rebuildCache walks
 * outward from the connector through adjacent connector blocks and item-handler block entities,
 * capped at MAX_NETWORK_BLOCKS positions, and passes the found inventory positions, their chunks
 * and the readCounts totals to replaceCache. insert, extract, extractMatching and
 * extractMatchingItem use that cached inventoryPositions list plus remoteInventoryLinks, which
 * remoteAntenna resolves to antennas in other dimensions. Local changes are reported to the
 * connector through applyDelta, remote ones through the antenna's syncInventoryNow, and every
 * operation that finds its connector ends with markContentsChanged.
 */
package com.example.examplemod;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public final class NetworkStorage {
    /**
     * Upper bound on the size of the visited set in rebuildCache, which also bounds how many
     * inventories one connector can see.
     */
    private static final int MAX_NETWORK_BLOCKS = 256;

    private NetworkStorage() {
    }

    /**
     * The two-argument constructor sets id to -1; extractMatching passes entry ids to keyForId and
     * skips entries for which it returns null.
     */
    public record Entry(int id, ItemStack stack, long count) {
        public Entry(ItemStack stack, long count) {
            this(-1, stack, count);
        }
    }

    public static List<Entry> snapshot(Level level, BlockPos connectorPos) {
        ConnectorBlockEntity connector = connectorEntity(level, connectorPos);
        // A missing connector yields a new empty mutable list rather than null.
        return connector == null ? new ArrayList<>() : connector.entries();
    }

    /**
     * Tries the six neighbours in Direction.values() order and returns the first whose block is a
     * ConnectorBlock and which also holds a ConnectorBlockEntity; null when none qualifies.
     */
    public static BlockPos findConnector(Level level, BlockPos terminalPos) {
        for (Direction direction : Direction.values()) {
            BlockPos candidate = terminalPos.m_121945_(direction);
            if (level.m_8055_(candidate).m_60734_() instanceof ConnectorBlock && connectorEntity(level, candidate) != null) {
                return candidate;
            }
        }
        return null;
    }

    public static ItemStack insert(Level level, BlockPos connectorPos, ItemStack input) {
        // Stacks of CENTRAL_CONTROL are refused outright: a copy of the whole input comes back as
        // the remainder.
        if (!input.m_41619_() && input.m_150930_(ExampleMod.CENTRAL_CONTROL.get()))
            return input.m_41777_();
        ConnectorBlockEntity connector = connectorEntity(level, connectorPos);
        if (connector == null)
            return input.m_41777_();
        // Only the copy is consumed; input itself stays unchanged and serves as the match template
        // in pass 0 and as the key passed to applyDelta.
        ItemStack remainder = input.m_41777_();
        List<StorageHandler> handlers = new ArrayList<>();
        for (BlockPos pos : connector.inventoryPositions()) {
            BlockEntity entity = level.m_7702_(pos);
            if (entity == null)
                continue;
            Optional<IItemHandler> capability = entity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
            if (capability.isEmpty())
                continue;
            // Local handlers carry a null antenna, which is how the insert loop tells local
            // targets from remote ones.
            handlers.add(new StorageHandler(capability.get(), null));
        }
        for (ConnectorBlockEntity.RemoteInventoryLink link : connector.remoteInventoryLinks()) {
            DimensionalAntennaBlockEntity antenna = remoteAntenna(level, link);
            IItemHandler remote = antenna == null ? null : antenna.getAttachedItemHandler();
            if (remote != null)
                handlers.add(new StorageHandler(remote, antenna));
        }
        // First pass tops up stacks of the same item, second pass fills empty slots.
        for (int pass = 0; pass < 2 && !remainder.m_41619_(); pass++) {
            for (StorageHandler target : handlers) {
                IItemHandler handler = target.handler();
                for (int slotIndex = 0; slotIndex < handler.getSlots() && !remainder.m_41619_(); slotIndex++) {
                    ItemStack existing = handler.getStackInSlot(slotIndex);
                    // Pass 0 compares against input, not the shrinking remainder, so the match
                    // stays the same however much has already been placed.
                    boolean matchingPass = pass == 0 ? !existing.m_41619_() && ItemStack.m_150942_(existing, input)
                            : existing.m_41619_();
                    if (!matchingPass)
                        continue;
                    int before = remainder.m_41613_();
                    remainder = handler.insertItem(slotIndex, remainder, false);
                    // inserted is the drop in remainder's m_41613_ value, e.g. 64 before and 44
                    // after gives 20, which goes to applyDelta for a local handler or triggers an
                    // immediate sync for a remote one.
                    int inserted = before - remainder.m_41613_();
                    if (inserted != 0)
                        if (target.antenna() == null)
                            connector.applyDelta(input, inserted);
                        else
                            target.antenna().syncInventoryNow();
                }
            }
        }
        // Called even when nothing was inserted.
        connector.markContentsChanged();
        return remainder;
    }

    /**
     * Uses only the first entry, in entries() order, that passes matcher and has a key, and
     * returns whatever extract gives for it, even if that is nothing, without trying later
     * entries.
     */
    public static ItemStack extractMatching(Level level, BlockPos connectorPos, Predicate<ItemStack> matcher,
            int amount) {
        ConnectorBlockEntity connector = connectorEntity(level, connectorPos);
        if (connector == null)
            return ItemStack.f_41583_;
        for (Entry entry : connector.entries())
            if (matcher.test(entry.stack())) {
                StoredItemKey key = connector.keyForId(entry.id());
                if (key != null)
                    return extract(level, connectorPos, key.createStack(1), amount);
            }
        return ItemStack.f_41583_;
    }

    public static ItemStack extractMatchingItem(Level level, BlockPos connectorPos, Item item, int amount) {
        ConnectorBlockEntity connector = connectorEntity(level, connectorPos);
        if (connector == null || item == null || amount <= 0)
            return ItemStack.f_41583_;
        // The request is capped by the m_41741_ value of a fresh stack of the item; null item or
        // non-positive amount returns f_41583_ before any handler is touched.
        int remaining = Math.min(amount, new ItemStack(item).m_41741_());
        ItemStack result = ItemStack.f_41583_;
        for (BlockPos pos : connector.inventoryPositions()) {
            if (remaining <= 0)
                break;
            BlockEntity entity = level.m_7702_(pos);
            if (entity == null)
                continue;
            Optional<IItemHandler> capability = entity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
            if (capability.isEmpty())
                continue;
            IItemHandler handler = capability.get();
            for (int slot = 0; slot < handler.getSlots() && remaining > 0; slot++) {
                ItemStack stored = handler.getStackInSlot(slot);
                if (stored.m_41619_() || stored.m_41720_() != item)
                    continue;
                // Once result holds something, only stacks that pass ItemStack.m_150942_ against
                // it are taken, so the result stays a single kind even though the item check alone
                // would admit variants.
                if (!result.m_41619_() && !ItemStack.m_150942_(result, stored))
                    continue;
                ItemStack extracted = handler.extractItem(slot, Math.min(remaining, stored.m_41613_()), false);
                if (!extracted.m_41619_()) {
                    if (result.m_41619_())
                        result = extracted.m_41777_();
                    else
                        result.m_41769_(extracted.m_41613_());
                    remaining -= extracted.m_41613_();
                    // Each local extraction is reported to the connector at once, while remote
                    // handlers are synced only once per antenna after their slot loop.
                    connector.applyDelta(extracted, -extracted.m_41613_());
                }
            }
        }
        for (ConnectorBlockEntity.RemoteInventoryLink link : connector.remoteInventoryLinks()) {
            if (remaining <= 0)
                break;
            DimensionalAntennaBlockEntity antenna = remoteAntenna(level, link);
            IItemHandler handler = antenna == null ? null : antenna.getAttachedItemHandler();
            if (handler == null)
                continue;
            boolean changed = false;
            for (int slot = 0; slot < handler.getSlots() && remaining > 0; slot++) {
                ItemStack stored = handler.getStackInSlot(slot);
                if (stored.m_41619_() || stored.m_41720_() != item)
                    continue;
                if (!result.m_41619_() && !ItemStack.m_150942_(result, stored))
                    continue;
                ItemStack extracted = handler.extractItem(slot, Math.min(remaining, stored.m_41613_()), false);
                if (!extracted.m_41619_()) {
                    if (result.m_41619_())
                        result = extracted.m_41777_();
                    else
                        result.m_41769_(extracted.m_41613_());
                    remaining -= extracted.m_41613_();
                    changed = true;
                }
            }
            if (changed)
                antenna.syncInventoryNow();
        }
        connector.markContentsChanged();
        return result;
    }

    public static ItemStack extract(Level level, BlockPos connectorPos, ItemStack wanted, int amount) {
        ConnectorBlockEntity connector = connectorEntity(level, connectorPos);
        if (connector == null)
            return ItemStack.f_41583_;
        // result starts as a copy of wanted passed through m_41764_ with 0 and grows by each
        // extracted amount, so it keeps wanted's kind even when nothing was found.
        int remaining = Math.min(amount, wanted.m_41741_());
        ItemStack result = wanted.m_41777_();
        result.m_41764_(0);
        for (BlockPos pos : connector.inventoryPositions()) {
            if (remaining <= 0)
                break;
            BlockEntity entity = level.m_7702_(pos);
            if (entity == null)
                continue;
            Optional<IItemHandler> capability = entity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
            if (capability.isEmpty())
                continue;
            IItemHandler handler = capability.get();
            for (int slot = 0; slot < handler.getSlots() && remaining > 0; slot++) {
                ItemStack stored = handler.getStackInSlot(slot);
                if (!stored.m_41619_() && ItemStack.m_150942_(stored, wanted)) {
                    ItemStack extracted = handler.extractItem(slot, Math.min(remaining, stored.m_41613_()), false);
                    result.m_41764_(result.m_41613_() + extracted.m_41613_());
                    remaining -= extracted.m_41613_();
                    // applyDelta runs for every matching slot, including ones that yield nothing,
                    // whereas remote slots set changed only when something was extracted.
                    connector.applyDelta(extracted, -extracted.m_41613_());
                }
            }
        }
        for (ConnectorBlockEntity.RemoteInventoryLink link : connector.remoteInventoryLinks()) {
            if (remaining <= 0)
                break;
            DimensionalAntennaBlockEntity antenna = remoteAntenna(level, link);
            IItemHandler handler = antenna == null ? null : antenna.getAttachedItemHandler();
            if (handler == null)
                continue;
            boolean changed = false;
            for (int slot = 0; slot < handler.getSlots() && remaining > 0; slot++) {
                ItemStack stored = handler.getStackInSlot(slot);
                if (!stored.m_41619_() && ItemStack.m_150942_(stored, wanted)) {
                    ItemStack extracted = handler.extractItem(slot, Math.min(remaining, stored.m_41613_()), false);
                    result.m_41764_(result.m_41613_() + extracted.m_41613_());
                    remaining -= extracted.m_41613_();
                    changed |= !extracted.m_41619_();
                }
            }
            if (changed)
                antenna.syncInventoryNow();
        }
        connector.markContentsChanged();
        return result;
    }

    /**
     * Does nothing when the connector has no level or the level's f_46443_ is true, leaving the
     * previous cache in place.
     */
    static void rebuildCache(ConnectorBlockEntity connector) {
        Level level = connector.m_58904_();
        if (level == null || level.f_46443_)
            return;
        Set<BlockPos> inventories = new LinkedHashSet<>();
        Set<BlockPos> visited = new HashSet<>();
        Set<ChunkPos> chunks = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        BlockPos start = connector.m_58899_().m_7949_();
        visited.add(start);
        queue.addLast(start);
        while (!queue.isEmpty() && visited.size() <= MAX_NETWORK_BLOCKS) {
            BlockPos pos = queue.removeFirst();
            // Every dequeued position contributes its chunk, so chunks covers the connectors
            // walked through as well as the inventories.
            chunks.add(new ChunkPos(pos));
            BlockEntity entity = level.m_7702_(pos);
            if (entity != null && entity.getCapability(ForgeCapabilities.ITEM_HANDLER).isPresent())
                inventories.add(pos.m_7949_());
            if (visited.size() == MAX_NETWORK_BLOCKS)
                continue;
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.m_121945_(direction);
                if (visited.contains(next) || visited.size() >= MAX_NETWORK_BLOCKS)
                    continue;
                BlockEntity nextEntity = level.m_7702_(next);
                boolean connectorBlock = level.m_8055_(next).m_60734_() instanceof ConnectorBlock;
                // The neighbour's handler is queried with direction.m_122424_() as the side;
                // positions that are neither connectors nor inventories are never queued, so the
                // walk spreads only through connectors and inventories, including chains of
                // adjacent inventories.
                boolean inventory = nextEntity != null
                        && nextEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, direction.m_122424_())
                                .isPresent();
                if (inventory)
                    inventories.add(next.m_7949_());
                if (connectorBlock || inventory) {
                    visited.add(next.m_7949_());
                    queue.addLast(next);
                }
            }
        }
        List<BlockPos> inventoryList = new ArrayList<>(inventories);
        // Adds the chunks of inventories found as neighbours but never dequeued, such as those
        // seen after the cap was reached.
        for (BlockPos pos : inventoryList)
            chunks.add(new ChunkPos(pos));
        connector.replaceCache(inventoryList, chunks, readCounts(level, inventoryList));
    }

    /**
     * Sums slot amounts per StoredItemKey across all listed inventories as longs; e.g. slots
     * holding 64 and 10 of the same key give 74, and the LinkedHashMap keeps first-seen order.
     */
    static Map<StoredItemKey, Long> readCounts(Level level, List<BlockPos> inventories) {
        Map<StoredItemKey, Long> totals = new LinkedHashMap<>();
        for (BlockPos pos : inventories) {
            BlockEntity entity = level.m_7702_(pos);
            if (entity == null)
                continue;
            Optional<IItemHandler> capability = entity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
            if (capability.isEmpty())
                continue;
            IItemHandler handler = capability.get();
            for (int slot = 0; slot < handler.getSlots(); slot++) {
                ItemStack stack = handler.getStackInSlot(slot);
                if (!stack.m_41619_()) {
                    StoredItemKey key = StoredItemKey.of(stack);
                    totals.merge(key, (long) stack.m_41613_(), Long::sum);
                }
            }
        }
        return totals;
    }

    private static ConnectorBlockEntity connectorEntity(Level level, BlockPos pos) {
        BlockEntity entity = level.m_7702_(pos);
        return entity instanceof ConnectorBlockEntity connector ? connector : null;
    }

    private static DimensionalAntennaBlockEntity remoteAntenna(Level level,
            ConnectorBlockEntity.RemoteInventoryLink link) {
        // Without m_7654_ no other dimension can be reached, so remote links are ignored.
        if (level.m_7654_() == null)
            return null;
        ServerLevel remote = level.m_7654_().m_129880_(link.dimension());
        // m_46805_ on antennaPos must pass before the block entity is read; otherwise the link is
        // treated as absent.
        if (remote == null || !remote.m_46805_(link.antennaPos()))
            return null;
        BlockEntity entity = remote.m_7702_(link.antennaPos());
        return entity instanceof DimensionalAntennaBlockEntity antenna ? antenna : null;
    }

    /**
     * A null antenna marks a local handler; a non-null one is the antenna to sync after inserting
     * into it.
     */
    private record StorageHandler(IItemHandler handler, DimensionalAntennaBlockEntity antenna) {
    }
}
