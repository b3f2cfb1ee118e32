// Paper API stand-in.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
    /**
     * Unlike Bukkit, which changes this Location, add returns a new one.
     */
    public Location add(double dx, double dy, double dz) { return new Location(world, x + dx, y + dy, z + dz); }
    public Location clone() { return this; }
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
