// NBT-API plugin stand-in.
package de.tr7zw.nbtapi;

import org.bukkit.entity.Entity;

public class NBTEntity extends NBTCompound {
    private final Entity entity;

    public NBTEntity(Entity entity) { super(entity.nbt); this.entity = entity; }
    protected void save() { entity.nbt = tag; }
}
