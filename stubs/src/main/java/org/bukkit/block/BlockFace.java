// Paper API stand-in.
package org.bukkit.block;

/**
 * Only UP is defined here, unlike Paper's many faces.
 */
public enum BlockFace {
    UP(0, 1, 0);

    public final int x, y, z;

    BlockFace(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
}
