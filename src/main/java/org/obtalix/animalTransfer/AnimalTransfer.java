/*
 * Plugin entry class; the server calls its enable and disable hooks, which are empty.
 */
package org.obtalix.animalTransfer;

import org.bukkit.plugin.java.JavaPlugin;

public final class AnimalTransfer extends JavaPlugin {

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
