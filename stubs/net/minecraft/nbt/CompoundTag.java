// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here; the game's compound uses an unordered hash map.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128359_(String key, String value) { this.values.put(key, value); }

    public String m_128461_(String key) { return this.values.get(key) instanceof String value ? value : ""; }

    public void m_128405_(String key, int value) { this.values.put(key, value); }

    /**
     * Only an int value is returned; the game also converts a stored number of another type.
     */
    public int m_128451_(String key) { return this.values.get(key) instanceof Integer value ? value : 0; }

    public boolean m_128441_(String key) { return this.values.containsKey(key); }

    public void m_128365_(String key, Tag value) { this.values.put(key, value); }

    /**
     * elementType is ignored; the game also gives an empty list when the stored list holds another
     * element type.
     */
    public ListTag m_128437_(String key, int elementType) { return this.values.get(key) instanceof ListTag value ? value : new ListTag(); }

    public CompoundTag m_128469_(String key) { return this.values.get(key) instanceof CompoundTag value ? value : new CompoundTag(); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        this.values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) { return other instanceof CompoundTag tag && tag.values.equals(this.values); }

    @Override
    public int hashCode() { return this.values.hashCode(); }

    /** A binary form of its own: a type letter, then the value. */
    public static void write(Object value, DataOutput out) throws IOException {
        if (value instanceof String string) {
            out.writeChar('S');
            out.writeUTF(string);
        } else if (value instanceof Integer number) {
            out.writeChar('I');
            out.writeInt(number);
        } else if (value instanceof ListTag list) {
            out.writeChar('L');
            out.writeInt(list.size());
            for (Tag tag : list) {
                write(tag, out);
            }
        } else {
            out.writeChar('C');
            out.writeInt(((CompoundTag) value).values.size());
            for (Map.Entry<String, Object> entry : ((CompoundTag) value).values.entrySet()) {
                out.writeUTF(entry.getKey());
                write(entry.getValue(), out);
            }
        }
    }

    public static Object read(DataInput in) throws IOException {
        char type = in.readChar();
        if (type == 'S' || type == 'I') {
            return type == 'S' ? in.readUTF() : (Object) in.readInt();
        }
        int size = in.readInt();
        ListTag list = new ListTag();
        CompoundTag tag = new CompoundTag();
        for (int index = 0; index < size; index++) {
            if (type == 'L') {
                list.add((Tag) read(in));
            } else {
                tag.values.put(in.readUTF(), read(in));
            }
        }
        return type == 'L' ? list : tag;
    }
}
