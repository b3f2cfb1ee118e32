// Paper API stand-in.
package org.bukkit.inventory.meta;

import java.util.List;
import net.kyori.adventure.text.Component;

public class ItemMeta {
    private Component displayName;

    public Component displayName() { return displayName; }
    public void displayName(Component name) { displayName = name; }
    /**
     * Lore is discarded here, unlike Bukkit.
     */
    public void lore(List<Component> lore) {}
}
