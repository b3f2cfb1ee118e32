// Paper API stand-in.
package org.bukkit.block;

import org.bukkit.Location;

public record Block(Location getLocation) {
    public Block getRelative(BlockFace face) { return new Block(getLocation.add(face.x, face.y, face.z)); }
}
