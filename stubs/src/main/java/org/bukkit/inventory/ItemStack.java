// Paper API stand-in.
package org.bukkit.inventory;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount = 1;
    private ItemMeta meta;
    public CompoundBinaryTag nbt = CompoundBinaryTag.empty();

    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return amount > 0 ? type : Material.AIR; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return meta != null; }
    /**
     * Returns the stored meta itself, so edits apply without setItemMeta; Bukkit returns a copy.
     */
    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta; }
    public void setItemMeta(ItemMeta meta) { this.meta = meta; }
    public ItemStack clone() { ItemStack copy = new ItemStack(type); copy.amount = amount; copy.meta = meta; copy.nbt = nbt; return copy; }
}
