// Stand-in for Forge.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.*;
import java.util.function.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

/** Encodes each message into a buffer, then decodes and handles it on the other side of the host. */
public class SimpleChannel {
    /**
     * Keys messages by class and ignores the index, and delivers each one at once in the same
     * process rather than over a network connection as Forge does.
     */
    private final Map<Class<?>, Codec<?>> codecs = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) { }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        this.codecs.put(type, new Codec<>(encoder, decoder, handler));
    }

    public Set<Class<?>> messageTypes() { return this.codecs.keySet(); }

    public <M> void sendToServer(M message) { deliver(message, Minecraft.m_91087_().f_91074_.server); }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft sender = Minecraft.m_91087_();
        target.player().client.minecraft.makeCurrent();
        deliver(message, null);
        sender.makeCurrent();
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Codec<M> codec = (Codec<M>) Objects.requireNonNull(this.codecs.get(message.getClass()), "unregistered message");
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.encoder().accept(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        codec.handler().accept(codec.decoder().apply(buf), () -> context);
    }

    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }
}
