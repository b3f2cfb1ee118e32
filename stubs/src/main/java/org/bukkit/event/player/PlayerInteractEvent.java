// Paper API stand-in.
package org.bukkit.event.player;

import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final ItemStack item;
    private final Block block;
    private final BlockFace face;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block block, BlockFace face) {
        super(player); this.action = action; this.item = item; this.block = block; this.face = face;
    }

    public Action getAction() { return action; }
    public ItemStack getItem() { return item; }
    public Block getClickedBlock() { return block; }
    public BlockFace getBlockFace() { return face; }
}
