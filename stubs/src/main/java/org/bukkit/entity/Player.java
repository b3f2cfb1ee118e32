// Paper API stand-in.
package org.bukkit.entity;

import java.util.*;
import net.kyori.adventure.text.*;
import org.bukkit.*;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity {
    private final String name;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    public final List<String> said = new ArrayList<>();

    public Player(String name, Location loc, Set<String> permissions) { super(EntityType.PLAYER, loc); this.name = name; this.permissions = permissions; }
    public boolean hasPermission(String node) { return permissions.contains(node); }
    public PlayerInventory getInventory() { return inventory; }
    public void sendMessage(Component text) { tell("", text); }
    public void sendActionBar(Component text) { tell("[action bar] ", text); }
    public void playSound(Location loc, Sound sound, SoundCategory category, float volume, float pitch) { System.out.println("[" + name + "] hears " + sound); }

    /**
     * Non-TextComponent messages throw here, and only the top-level content is kept, dropping
     * children and styling, unlike Bukkit.
     */
    private void tell(String how, Component text) {
        said.add(((TextComponent) text).content());
        System.out.println("[" + name + "] " + how + said.get(said.size() - 1));
    }
}
