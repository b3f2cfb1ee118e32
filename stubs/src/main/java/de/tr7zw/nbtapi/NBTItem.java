// NBT-API plugin stand-in.
package de.tr7zw.nbtapi;

import org.bukkit.inventory.ItemStack;

public class NBTItem extends NBTCompound {
    private final ItemStack item;

    public NBTItem(ItemStack item) { super(item.nbt); this.item = item.clone(); }
    protected void save() { item.nbt = tag; }
    public ItemStack getItem() { return item; }
}
