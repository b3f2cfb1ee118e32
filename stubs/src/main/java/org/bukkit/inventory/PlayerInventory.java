// Paper API stand-in; slot 0 is the main hand.
package org.bukkit.inventory;

import java.util.Arrays;
import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack offHand = new ItemStack(Material.AIR);

    public ItemStack[] getContents() { return slots.clone(); }
    public ItemStack getItemInMainHand() { return slots[0] == null ? new ItemStack(Material.AIR) : slots[0]; }
    public ItemStack getItemInOffHand() { return offHand; }
    public void setItemInOffHand(ItemStack item) { offHand = item; }
    public int firstEmpty() { return Arrays.asList(slots).indexOf(null); }
    /**
     * Items match by identity and never stack; Bukkit matches similar items and returns leftovers.
     */
    public void addItem(ItemStack item) { put(firstEmpty(), item); }
    public void removeItem(ItemStack item) { put(Arrays.asList(slots).indexOf(item), null); }
    private void put(int slot, ItemStack item) { if (slot >= 0) slots[slot] = item; }
}
