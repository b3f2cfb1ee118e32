// Paper API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

public class CraftItemEvent extends Event {
    private final CraftingInventory inventory;
    private final Entity whoClicked;

    public CraftItemEvent(CraftingInventory inventory, Entity whoClicked) { this.inventory = inventory; this.whoClicked = whoClicked; }
    public CraftingInventory getInventory() { return inventory; }
    /**
     * Typed Entity here, where Paper returns HumanEntity.
     */
    public Entity getWhoClicked() { return whoClicked; }
}
