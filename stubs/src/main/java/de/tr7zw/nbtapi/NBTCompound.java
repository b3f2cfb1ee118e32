// NBT-API plugin stand-in.
package de.tr7zw.nbtapi;

import java.util.concurrent.Callable;
import net.kyori.adventure.nbt.*;

public class NBTCompound {
    protected CompoundBinaryTag tag;

    protected NBTCompound(CompoundBinaryTag tag) { this.tag = tag; }
    protected void save() {}

    public boolean hasKey(String key) { return tag.get(key) != null; }
    /**
     * A missing or non-string key gives null here, where NBT-API gives an empty string.
     */
    public String getString(String key) { return tag.get(key) instanceof StringBinaryTag s ? s.value() : null; }
    public void setString(String key, String value) { tag = tag.putString(key, value); save(); }
    public void removeKey(String key) { tag = tag.remove(key); save(); }
    public void mergeCompound(NBTCompound other) { tag = tag.put(other.tag); save(); }
    public String asNBTString() { return unchecked(() -> TagStringIO.get().asString(tag)); }

    static <T> T unchecked(Callable<T> io) {
        try {
            return io.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
