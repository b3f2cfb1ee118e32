// Paper server stand-in; main() is the README's example.
package org.bukkit;

import java.io.File;
import java.util.*;
import net.kyori.adventure.nbt.TagStringIO;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    public final World world = new World();

    public Server(File pluginsFolder) { this.pluginsFolder = pluginsFolder; }
    public PluginManager getPluginManager() { return pluginManager; }

    public JavaPlugin load() throws ReflectiveOperationException {
        Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name), name);
        plugin.onEnable();
        return plugin;
    }

    /**
     * The new Player is not added to world.entities, unlike online players on a real server.
     */
    public Player join(String name, String... permissions) throws ReflectiveOperationException {
        return pluginManager.callEvent(new PlayerJoinEvent(new Player(name, new Location(world, 0, 64, 0), Set.of(permissions)))).getPlayer();
    }

    public boolean rightClick(Player player, Entity entity) throws ReflectiveOperationException {
        return pluginManager.callEvent(new PlayerInteractEntityEvent(player, entity)).isCancelled();
    }

    public boolean rightClick(Player player, ItemStack item, Block block) throws ReflectiveOperationException {
        return pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, item, block, BlockFace.UP)).isCancelled();
    }

    /**
     * CraftItemEvent fires on the same grid even after PrepareItemCraftEvent cleared its result; a
     * real server fires no craft event when there is no result.
     */
    public boolean craft(Player player, CraftingInventory grid) throws ReflectiveOperationException {
        pluginManager.callEvent(new PrepareItemCraftEvent(grid));
        return pluginManager.callEvent(new CraftItemEvent(grid, player)).isCancelled();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        JavaPlugin plugin = server.load();
        Player player = server.join("Steve", "animaltransfer.use", "animaltransfer.pickup", "animaltransfer.useitem");
        for (String type : args) {
            Entity entity = server.world.spawnEntity(new Location(server.world, 3, 64, 0), EntityType.valueOf(type));
            entity.nbt = entity.nbt.putString("CustomName", type.toLowerCase());
            server.rightClick(player, entity);
        }
        server.craft(player, new CraftingInventory(new ItemStack(Material.CONDUIT), player.getInventory().getItemInMainHand()));
        Block block = new Block(new Location(server.world, 0, 63, 5));
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null) server.rightClick(player, item, block);
        }
        plugin.onDisable();
        for (Entity entity : server.world.entities) System.out.println("[world] " + entity.getType() + " at " + entity.getLocation() + " " + TagStringIO.get().asString(entity.nbt));
    }
}
