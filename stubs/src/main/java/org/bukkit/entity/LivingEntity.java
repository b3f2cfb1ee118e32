// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType type, Location loc) { super(type, loc); }
}
