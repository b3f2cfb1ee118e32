// Paper API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;

public class World {
    public final List<Entity> entities = new ArrayList<>();

    public Entity spawnEntity(Location loc, EntityType type) {
        Entity entity = type.isAlive() ? new LivingEntity(type, loc) : new Entity(type, loc);
        entities.add(entity);
        return entity;
    }

    /**
     * Only prints the sound and location; no player hears it, unlike Bukkit.
     */
    public void playSound(Location loc, Sound sound, SoundCategory category, float volume, float pitch) { System.out.println("[world] " + sound + " at " + loc); }
    public void spawnParticle(Particle particle, Location loc, int count, double dx, double dy, double dz, double speed) { System.out.println("[world] " + count + " " + particle + " at " + loc); }
}
