/*
 * Holds one network's item totals and streams every change to the terminals viewing it. Local
 * counts arrive through replaceCache from NetworkStorage scans, run on load and periodically from
 * serverTick, and applyDelta adjusts them for single moves. Remote counts arrive per antenna link
 * through setRemoteCounts, but only for links added with addRemoteLink. Every change passes
 * through changeCounts, which compares the combined totals before and after and sends each
 * registered TerminalMenu the per-key difference. Keys receive integer ids in first-seen order,
 * and ids are never reused.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps the counts of the inventories that its network reaches, and of the remote inventories
 * behind its antenna links, and tells every open terminal how they change.
 */
public class ConnectorBlockEntity extends BlockEntity {
    private static final int RESCAN_INTERVAL = 20;
    /**
     * Element type passed to m_128437_ so the list is read as compound entries; 10 is the NBT
     * compound type id.
     */
    private static final int COMPOUND_TAG = 10;

    /**
     * replaceCache replaces these fields with new objects rather than editing them. A caller
     * holding an earlier inventoryPositions() result keeps the old list after a rescan.
     */
    private List<BlockPos> inventoryPositions = new ArrayList<>();
    private Set<ChunkPos> chunks = new LinkedHashSet<>();
    /**
     * Counts from the directly scanned inventories. applyDelta removes a key whose count falls to
     * zero or below.
     */
    private Map<StoredItemKey, Long> localCounts = new LinkedHashMap<>();
    /**
     * One map per antenna link, stored as given and replaced by the next setRemoteCounts call for
     * that link.
     */
    private final Map<RemoteInventoryLink, Map<StoredItemKey, Long>> remoteCounts = new HashMap<>();
    private final List<RemoteInventoryLink> remoteLinks = new ArrayList<>();
    /**
     * Two-way id table. keysById is only ever appended to and idsByKey maps back, so an id names
     * the same key for the life of this entity, even after that key's count falls to zero.
     */
    private final Map<StoredItemKey, Integer> idsByKey = new HashMap<>();
    private final List<StoredItemKey> keysById = new ArrayList<>();
    /**
     * Menus that receive deltas. The set keeps registration order and ignores a menu registered
     * twice.
     */
    private final Set<TerminalMenu> viewers = new LinkedHashSet<>();

    /**
     * Names a dimension and a position. As a record it compares by value, which lets contains() in
     * addRemoteLink and setRemoteCounts recognise a link that is already held.
     */
    public record RemoteInventoryLink(ResourceKey<Level> dimension, BlockPos antennaPos) {
        CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("Dimension", this.dimension.m_135782_().toString());
            tag.m_128365_("Pos", NbtUtils.m_129224_(this.antennaPos));
            return tag;
        }

        static RemoteInventoryLink load(CompoundTag tag) {
            return new RemoteInventoryLink(
                    ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(tag.m_128461_("Dimension"))),
                    NbtUtils.m_129239_(tag.m_128469_("Pos")));
        }
    }

    public ConnectorBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.CONNECTOR_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Fills the cache when the entity loads, so counts exist before the first periodic rescan.
        NetworkStorage.rebuildCache(this);
    }

    void serverTick() {
        // Rescans whenever m_46467_ is a multiple of RESCAN_INTERVAL, for example at 0, 20 and 40.
        // Between scans, only applyDelta and setRemoteCounts move the counts.
        if (this.f_58857_.m_46467_() % RESCAN_INTERVAL == 0) {
            NetworkStorage.rebuildCache(this);
        }
    }

    public List<BlockPos> inventoryPositions() {
        return this.inventoryPositions;
    }

    public List<RemoteInventoryLink> remoteInventoryLinks() {
        return this.remoteLinks;
    }

    /**
     * m_6596_ runs only for a new link, so linking the same antenna again keeps a single entry.
     */
    void addRemoteLink(RemoteInventoryLink link) {
        if (!this.remoteLinks.contains(link)) {
            this.remoteLinks.add(link);
            m_6596_();
        }
    }

    void replaceCache(List<BlockPos> inventories, Set<ChunkPos> chunks, Map<StoredItemKey, Long> counts) {
        this.inventoryPositions = inventories;
        this.chunks = chunks;
        // The copy is made inside the change, so the before-snapshot in changeCounts still sees
        // the old counts and later edits to the caller's map don't reach localCounts.
        changeCounts(() -> this.localCounts = new LinkedHashMap<>(counts));
    }

    void setRemoteCounts(RemoteInventoryLink link, Map<StoredItemKey, Long> counts) {
        // Counts for a link this connector doesn't hold are ignored.
        if (this.remoteLinks.contains(link)) {
            changeCounts(() -> this.remoteCounts.put(link, counts));
        }
    }

    public void applyDelta(ItemStack stack, long delta) {
        // When stack.m_41619_() holds or delta is zero, nothing would change, so no diff is run.
        if (stack.m_41619_() || delta == 0) {
            return;
        }
        StoredItemKey key = StoredItemKey.of(stack);
        changeCounts(() -> {
            // Example: with 10 stored, a delta of -10 gives 0 and removes the key. A delta of -15
            // also removes the key instead of storing -5.
            long count = this.localCounts.getOrDefault(key, 0L) + delta;
            if (count > 0) {
                this.localCounts.put(key, count);
            } else {
                this.localCounts.remove(key);
            }
        });
    }

    public void markContentsChanged() {
        m_6596_();
    }

    public void registerViewer(TerminalMenu menu) {
        this.viewers.add(menu);
    }

    public void unregisterViewer(TerminalMenu menu) {
        this.viewers.remove(menu);
    }

    /**
     * Returns null for any id outside 0 to size minus 1.
     */
    public StoredItemKey keyForId(int id) {
        return id >= 0 && id < this.keysById.size() ? this.keysById.get(id) : null;
    }

    /**
     * totals() runs first and gives every present key an id. The loop then walks ids in order and
     * skips keys whose total is zero.
     */
    public List<NetworkStorage.Entry> entries() {
        Map<StoredItemKey, Long> totals = totals();
        List<NetworkStorage.Entry> entries = new ArrayList<>();
        for (int id = 0; id < this.keysById.size(); id++) {
            StoredItemKey key = this.keysById.get(id);
            long count = totals.getOrDefault(key, 0L);
            if (count > 0) {
                // The stack is only a one-item display copy; the real amount travels separately as
                // a long.
                entries.add(new NetworkStorage.Entry(id, key.createStack(1), count));
            }
        }
        return entries;
    }

    private Map<StoredItemKey, Long> totals() {
        // Starts from a copy so merging never alters localCounts. Example: a key held locally at 5
        // and behind two antennas at 3 and 2 totals 10.
        Map<StoredItemKey, Long> totals = new LinkedHashMap<>(this.localCounts);
        for (Map<StoredItemKey, Long> counts : this.remoteCounts.values()) {
            counts.forEach((key, count) -> totals.merge(key, count, Long::sum));
        }
        // Gives first-seen keys an id, so both entries() and the deltas can refer to every key in
        // the totals.
        totals.keySet().forEach(this::idFor);
        return totals;
    }

    private int idFor(StoredItemKey key) {
        // A new key is appended and gets the index it landed at: the first key gets 0, the fourth
        // gets 3.
        return this.idsByKey.computeIfAbsent(key, newKey -> {
            this.keysById.add(newKey);
            return this.keysById.size() - 1;
        });
    }

    /**
     * Runs the change, then sends each viewer the difference in every key's total.
     */
    private void changeCounts(Runnable change) {
        Map<StoredItemKey, Long> before = totals();
        change.run();
        Map<StoredItemKey, Long> after = totals();
        // Uses the union of both key sets, so vanished keys and new keys are both reported.
        // Example: a key going from 7 to absent sends -7, and one going from absent to 4 sends +4.
        Set<StoredItemKey> keys = new LinkedHashSet<>(before.keySet());
        keys.addAll(after.keySet());
        for (StoredItemKey key : keys) {
            long delta = after.getOrDefault(key, 0L) - before.getOrDefault(key, 0L);
            if (delta != 0) {
                // The loop iterates a copy, so a viewer that unregisters while handling its delta
                // doesn't disturb the iteration.
                for (TerminalMenu viewer : List.copyOf(this.viewers)) {
                    // Every key in after already has an id from totals(), and keys found only in
                    // before got one in the earlier call, so this lookup adds nothing new.
                    viewer.sendStorageDelta(idFor(key), key, delta);
                }
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Only the remote links are saved. Counts are not stored; they come back from rescans and
        // antenna syncs.
        ListTag links = new ListTag();
        for (RemoteInventoryLink link : this.remoteLinks) {
            links.add(link.save());
        }
        tag.m_128365_("RemoteLinks", links);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Cleared first so that loading replaces the links rather than adding to them.
        this.remoteLinks.clear();
        ListTag links = tag.m_128437_("RemoteLinks", COMPOUND_TAG);
        for (int i = 0; i < links.size(); i++) {
            this.remoteLinks.add(RemoteInventoryLink.load(links.m_128728_(i)));
        }
    }
}
