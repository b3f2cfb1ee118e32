// Paper API stand-in.
package org.bukkit.entity;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import org.bukkit.*;

public class Entity {
    private final EntityType type;
    private final Location loc;
    public CompoundBinaryTag nbt = CompoundBinaryTag.empty();

    public Entity(EntityType type, Location loc) { this.type = type; this.loc = loc; }
    public EntityType getType() { return type; }
    public Location getLocation() { return loc; }
    public World getWorld() { return loc.world(); }
    public void remove() { getWorld().entities.remove(this); }
}
