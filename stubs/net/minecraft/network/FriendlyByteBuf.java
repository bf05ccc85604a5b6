// Stand-in for Minecraft.
package net.minecraft.network;

import io.netty.buffer.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Over a netty buffer; var-ints are written as plain ints and longs. */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public ByteBuf writeInt(int value) { return this.source.writeInt(value); }

    public int readInt() { return this.source.readInt(); }

    public ByteBuf writeBoolean(boolean value) { return this.source.writeBoolean(value); }

    public boolean readBoolean() { return this.source.readBoolean(); }

    public FriendlyByteBuf m_130130_(int value) {
        this.source.writeInt(value);
        return this;
    }

    public int m_130242_() { return this.source.readInt(); }

    public FriendlyByteBuf m_130103_(long value) {
        this.source.writeLong(value);
        return this;
    }

    public long m_130258_() { return this.source.readLong(); }

    /**
     * The game packs a position into one long; this stub writes three ints, and m_130135_ reads
     * them back the same way.
     */
    public FriendlyByteBuf m_130064_(BlockPos pos) { return m_130130_(pos.m_123341_()).m_130130_(pos.m_123342_()).m_130130_(pos.m_123343_()); }

    public BlockPos m_130135_() { return new BlockPos(m_130242_(), m_130242_(), m_130242_()); }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length).source.writeBytes(bytes);
        return this;
    }

    public ResourceLocation m_130281_() { return new ResourceLocation(this.source.readCharSequence(m_130242_(), StandardCharsets.UTF_8).toString()); }

    /**
     * Minecraft writes the item's numeric registry id and a one-byte count, and encodes a missing
     * tag inside the NBT data; this stub writes the item's name, an int count and a separate
     * boolean for the tag.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_())).m_130130_(stack.m_41613_()).writeBoolean(stack.m_41782_());
            try {
                if (stack.m_41782_()) {
                    CompoundTag.write(stack.m_41783_(), new ByteBufOutputStream(this.source));
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return this;
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(m_130281_()), m_130242_());
        try {
            if (readBoolean()) {
                stack.m_41751_((CompoundTag) CompoundTag.read(new ByteBufInputStream(this.source)));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return stack;
    }

    public <T> void m_236828_(Collection<T> values, Writer<T> writer) {
        m_130130_(values.size());
        values.forEach(value -> writer.accept(this, value));
    }

    public <T> List<T> m_236845_(Reader<T> reader) {
        List<T> values = new ArrayList<>();
        for (int size = m_130242_(); values.size() < size; ) {
            values.add(reader.apply(this));
        }
        return values;
    }

    public interface Writer<T> extends BiConsumer<FriendlyByteBuf, T> { }

    public interface Reader<T> extends Function<FriendlyByteBuf, T> { }
}
