/*
 * Owns the SimpleChannel and the terminal's three server-to-client messages. Requests in both
 * directions funnel into onTerminal, which runs an action only on the player's open TerminalMenu.
 * Handlers never act directly: they queue the work and mark the packet handled. On the server the
 * player comes from the network context, and on the client ClientTerminal supplies the local
 * player. Each send method addresses one ServerPlayer and tags the message with menu.f_38840_,
 * which onTerminal compares against the open menu's own f_38840_.
 */
package com.example.examplemod;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's channel: the terminal's requests to the server, and the server's storage updates to
 * the one player whose terminal they concern.
 */
public final class ModNetwork {
    /**
     * Both version checks require the other side to report exactly this string, so a side with a
     * different value is refused on this channel.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ExampleMod.MODID, "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    private ModNetwork() {
    }

    public static void register() {
        // Ids follow registration order. Adding, removing or reordering a line shifts the ids of
        // every message after it, so both sides must be built from the same list.
        int id = 0;
        CHANNEL.registerMessage(id++, ExtractItemPacket.class, ExtractItemPacket::encode, ExtractItemPacket::decode, ExtractItemPacket::handle);
        CHANNEL.registerMessage(id++, DepositPacket.class, DepositPacket::encode, DepositPacket::decode, DepositPacket::handle);
        CHANNEL.registerMessage(id++, ClearCraftingGridPacket.class, ClearCraftingGridPacket::encode, ClearCraftingGridPacket::decode, ClearCraftingGridPacket::handle);
        CHANNEL.registerMessage(id++, CraftRequestPacket.class, CraftRequestPacket::encode, CraftRequestPacket::decode, CraftRequestPacket::handle);
        CHANNEL.registerMessage(id++, JeiRecipeTransferPacket.class, JeiRecipeTransferPacket::encode, JeiRecipeTransferPacket::decode, JeiRecipeTransferPacket::handle);
        CHANNEL.registerMessage(id++, EntriesMessage.class, EntriesMessage::encode, EntriesMessage::decode, EntriesMessage::handle);
        CHANNEL.registerMessage(id++, DeltaMessage.class, DeltaMessage::encode, DeltaMessage::decode, DeltaMessage::handle);
        CHANNEL.registerMessage(id++, CursorMessage.class, CursorMessage::encode, CursorMessage::decode, CursorMessage::handle);
    }

    public static void sendInitialSync(ServerPlayer player, TerminalMenu menu) {
        // Sends the whole entry list with ids, so the client can later apply deltas by id.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new EntriesMessage(menu.f_38840_, menu.getEntries()));
    }

    public static void sendDelta(ServerPlayer player, TerminalMenu menu, int id, StoredItemKey key, long delta) {
        // Sends the key as a one-item stack next to its id. The delta is a signed long and can be
        // negative.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new DeltaMessage(menu.f_38840_, id, key.createStack(1), delta));
    }

    public static void sendCursor(ServerPlayer player, TerminalMenu menu) {
        // Sends the stack from menu.m_142621_(); the client handler puts it back through
        // m_142503_.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CursorMessage(menu.f_38840_, menu.m_142621_()));
    }

    /**
     * Runs the action, as enqueued work, on the sender's open TerminalMenu. A null containerId
     * accepts any terminal.
     */
    static void onTerminal(Supplier<NetworkEvent.Context> contextSupplier, Integer containerId, BiConsumer<TerminalMenu, Player> action) {
        NetworkEvent.Context context = contextSupplier.get();
        // getSender() is read inside the queued work, when it runs. If it returns null, onTerminal
        // skips the action.
        enqueue(context, () -> onTerminal(context.getSender(), containerId, action));
    }

    /**
     * Runs the action, as enqueued work, on the local player's open TerminalMenu, through
     * ClientTerminal so that the server never loads a client class.
     */
    static void onClientTerminal(Supplier<NetworkEvent.Context> contextSupplier, int containerId, BiConsumer<TerminalMenu, Player> action) {
        // containerId is an int here, so client messages always have to match one specific menu
        // and never accept any terminal.
        enqueue(contextSupplier.get(), () -> ClientTerminal.onTerminal(containerId, action));
    }

    private static void enqueue(NetworkEvent.Context context, Runnable work) {
        // The packet is marked handled right after queuing, before the work runs, so it counts as
        // handled even if no terminal matches later.
        context.enqueueWork(work);
        context.setPacketHandled(true);
    }

    static void onTerminal(Player player, Integer containerId, BiConsumer<TerminalMenu, Player> action) {
        // Nothing runs if the player is null, has a different menu open, or the id differs, so
        // late messages for a replaced menu are dropped silently.
        if (player != null && player.f_36096_ instanceof TerminalMenu terminal
                && (containerId == null || terminal.f_38840_ == containerId)) {
            action.accept(terminal, player);
        }
    }

    /**
     * Full snapshot for one menu: the container id, then each entry's id, display stack and long
     * count through m_236828_. decode reads them back in the same order through m_236845_.
     */
    record EntriesMessage(int containerId, List<NetworkStorage.Entry> entries) {
        static void encode(EntriesMessage message, FriendlyByteBuf buf) {
            buf.m_130130_(message.containerId);
            buf.m_236828_(message.entries, (entryBuf, entry) -> {
                entryBuf.m_130130_(entry.id());
                entryBuf.m_130055_(entry.stack());
                entryBuf.m_130103_(entry.count());
            });
        }

        static EntriesMessage decode(FriendlyByteBuf buf) {
            return new EntriesMessage(buf.m_130242_(),
                    buf.m_236845_(entryBuf -> new NetworkStorage.Entry(entryBuf.m_130242_(), entryBuf.m_130267_(), entryBuf.m_130258_())));
        }

        static void handle(EntriesMessage message, Supplier<NetworkEvent.Context> context) {
            // Hands the decoded list to setEntries on the local player's terminal, but only if its
            // id matches.
            onClientTerminal(context, message.containerId, (menu, player) -> menu.setEntries(message.entries));
        }
    }

    /**
     * Change in one key's total: its id, a one-item display stack and a signed delta, for example
     * -7 when seven of an item leave the network.
     */
    record DeltaMessage(int containerId, int id, ItemStack stack, long delta) {
        static void encode(DeltaMessage message, FriendlyByteBuf buf) {
            buf.m_130130_(message.containerId);
            buf.m_130130_(message.id);
            buf.m_130055_(message.stack);
            buf.m_130103_(message.delta);
        }

        static DeltaMessage decode(FriendlyByteBuf buf) {
            return new DeltaMessage(buf.m_130242_(), buf.m_130242_(), buf.m_130267_(), buf.m_130258_());
        }

        static void handle(DeltaMessage message, Supplier<NetworkEvent.Context> context) {
            // Applied only while the local terminal still has this container id; a delta for any
            // other menu is dropped.
            onClientTerminal(context, message.containerId, (menu, player) -> menu.applyStorageDelta(message.id, message.stack, message.delta));
        }
    }

    /**
     * Mirrors the server menu's m_142621_() stack onto the matching client menu through m_142503_
     * in handle.
     */
    record CursorMessage(int containerId, ItemStack carried) {
        static void encode(CursorMessage message, FriendlyByteBuf buf) {
            buf.m_130130_(message.containerId);
            buf.m_130055_(message.carried);
        }

        static CursorMessage decode(FriendlyByteBuf buf) {
            return new CursorMessage(buf.m_130242_(), buf.m_130267_());
        }

        static void handle(CursorMessage message, Supplier<NetworkEvent.Context> context) {
            onClientTerminal(context, message.containerId, (menu, player) -> menu.m_142503_(message.carried));
        }
    }
}
