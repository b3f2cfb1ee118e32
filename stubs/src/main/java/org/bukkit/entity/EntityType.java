// Paper API stand-in.
package org.bukkit.entity;

public enum EntityType {
    COW, ENDER_DRAGON, MINECART, PLAYER, WITHER;

    public boolean isAlive() { return this != MINECART; }
}
