// NBT-API plugin stand-in.
package de.tr7zw.nbtapi;

import net.kyori.adventure.nbt.TagStringIO;

public class NBTContainer extends NBTCompound {
    /**
     * Malformed SNBT throws IllegalStateException here, unlike NBT-API's NbtApiException.
     */
    public NBTContainer(String snbt) { super(unchecked(() -> TagStringIO.get().asCompound(snbt))); }
}
