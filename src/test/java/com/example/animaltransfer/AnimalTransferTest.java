/*
 * Drives the AnimalTransfer plugin end to end through Server events and checks the messages, items
 * and world entities it leaves behind. Each test first calls start, which can write config.yml,
 * builds a fresh Server in the temporary folder, loads and enables the plugin and joins Steve with
 * the use, pickup and useitem permissions. The carry and use helpers return whether the plugin
 * cancelled the fired event. The said helper compares only a player's latest message with text
 * read from messages.ru in the plugin's config.
 */
package com.example.animaltransfer;

import static org.bukkit.entity.EntityType.*;
import static org.junit.jupiter.api.Assertions.*;

import de.tr7zw.nbtapi.NBTItem;
import java.nio.file.*;
import net.kyori.adventure.nbt.TagStringIO;
import net.kyori.adventure.text.TextComponent;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnimalTransferTest {
    @TempDir Path dir;
    Server server;
    org.bukkit.plugin.java.JavaPlugin plugin;
    Player steve;

    /**
     * Files.writeString does not create the AnimalTransfer folder, so a non-null yml needs that
     * folder to exist already; enableAndSettings runs start(null) before its configured starts.
     * Each call replaces server, plugin and steve.
     */
    void start(String yml) throws Exception {
        if (yml != null) Files.writeString(dir.resolve("AnimalTransfer/config.yml"), yml);
        server = new Server(dir.toFile());
        plugin = server.load();
        steve = server.join("Steve", "animaltransfer.use", "animaltransfer.pickup", "animaltransfer.useitem");
    }

    /**
     * A missing key gives an empty string. {animal} and {type} are filled with Cow and DODO, the
     * values these tests expect in the carried-cow and unknown-type messages.
     */
    String msg(String key) { return plugin.getConfig().getString("messages.ru." + key, "").replace("{animal}", "Cow").replace("{type}", "DODO"); }
    void said(Player p, String key) { assertEquals(msg(key), p.said.get(p.said.size() - 1)); }
    Entity spawn(EntityType type) { return server.world.spawnEntity(new Location(server.world, 0, 64, 0), type); }
    boolean carry(Player p, Entity e) throws Exception { return server.rightClick(p, e); }
    boolean use(Player p, ItemStack item) throws Exception { return server.rightClick(p, item, new Block(new Location(server.world, 0, 63, 0))); }
    ItemStack hand() { return steve.getInventory().getItemInMainHand(); }

    @Test
    void enableAndSettings() throws Exception {
        start(null);
        // Expects the blacklisted COW to be left alone (event not cancelled), WITHER to be carried
        // once the blacklist omits it, and the unknown BOGUS material to give HEART_OF_THE_SEA.
        start("settings: {item_material: BOGUS}\nblacklist: [BOGUS, COW]");
        assertFalse(carry(steve, spawn(COW)));
        assertTrue(carry(steve, spawn(WITHER)));
        assertEquals(Material.HEART_OF_THE_SEA, hand().getType());
        // With allow_blacklist true, a blacklisted COW is expected to be carried.
        start("settings: {allow_blacklist: true}\nblacklist: [COW]");
        assertTrue(carry(steve, spawn(COW)));
    }

    @Test
    void carry() throws Exception {
        start(null);
        assertTrue(carry(steve, spawn(COW)));
        // The carried cow must leave the world, and the held item must have the configured display
        // name and an animal_type tag.
        assertTrue(server.world.entities.isEmpty());
        assertEquals(msg("item_name"), ((TextComponent) hand().getItemMeta().displayName()).content());
        assertEquals("COW", new NBTItem(hand()).getString("animal_type"));
        said(steve, "animal_taken");
    }

    @Test
    void setDown() throws Exception {
        start(null);
        Entity cow = spawn(COW);
        // A custom name set in the entity NBT must survive the carry and set-down round trip.
        cow.nbt = cow.nbt.putString("CustomName", "Bess");
        carry(steve, cow);
        PlayerInventory inv = steve.getInventory();
        ItemStack item = hand();
        // Moving the item to the off hand checks that setting it down empties the off hand, not
        // only the main hand.
        inv.removeItem(item);
        inv.setItemInOffHand(item);
        assertTrue(use(steve, item));
        cow = server.world.entities.get(0);
        assertEquals("Bess", cow.nbt.getString("CustomName"));
        // The clicked block (0,63,0), moved one up by face UP, gives (0,64,0); the expected spot
        // is that block's centre, (0.5,64,0.5).
        assertEquals(new Location(server.world, 0.5, 64, 0.5), cow.getLocation());
        assertEquals(Material.AIR, inv.getItemInOffHand().getType());
        said(steve, "animal_spawned");
    }

    @Test
    void join() throws Exception {
        start(null);
        assertTrue(steve.said.get(0).startsWith("AnimalTransfer: "));
    }

    @Test
    void craftGuard() throws Exception {
        start(null);
        carry(steve, spawn(COW));
        // CraftingInventory takes the result first, then the grid. A carried item in the grid must
        // cancel the craft, clear the conduit result and send craft_blocked, while a grid of plain
        // conduits is left alone.
        CraftingInventory grid = new CraftingInventory(new ItemStack(Material.CONDUIT), null, hand());
        assertTrue(server.craft(steve, grid));
        assertNull(grid.getResult());
        said(steve, "craft_blocked");
        grid = new CraftingInventory(new ItemStack(Material.CONDUIT), new ItemStack(Material.CONDUIT));
        assertFalse(server.craft(steve, grid));
        assertNotNull(grid.getResult());
    }

    @Test
    void carryRefused() throws Exception {
        start(null);
        Entity wither = spawn(WITHER);
        // Guest has animaltransfer.use but not animaltransfer.pickup.
        Player guest = server.join("Guest", "animaltransfer.use");
        carry(guest, wither);
        said(guest, "no_permission_pickup");
        carry(steve, spawn(MINECART));
        said(steve, "entity_not_living");
        // Under the default config, both a player and WITHER are expected to count as blacklisted,
        // and refusing WITHER does not cancel the event.
        carry(steve, guest);
        said(steve, "blacklisted_entity");
        assertFalse(carry(steve, wither));
        said(steve, "blacklisted_entity");
        // Guest was never added to the world, so the two entities left are the wither and the
        // minecart.
        assertEquals(2, server.world.entities.size());
    }

    /**
     * setItemMeta(getItemMeta()) gives the item a stored meta, and then its NBT is replaced by the
     * parsed SNBT compound.
     */
    boolean use(Player p, String snbt) throws Exception {
        ItemStack item = new ItemStack(Material.HEART_OF_THE_SEA);
        item.setItemMeta(item.getItemMeta());
        item.nbt = TagStringIO.get().asCompound(snbt);
        return use(p, item);
    }

    @Test
    void setDownRefused() throws Exception {
        start(null);
        // The lone brace in animal_nbt cannot be parsed, so the event is still cancelled,
        // error_restore is sent and nothing spawns.
        assertTrue(use(steve, "{animal_type:COW,animal_nbt:'{'}"));
        said(steve, "error_restore");
        assertTrue(server.world.entities.isEmpty());
        // DODO is not an EntityType, so error_unknown_type is expected.
        assertTrue(use(steve, "{animal_type:DODO,animal_nbt:'{}'}"));
        said(steve, "error_unknown_type");
        // A guest with no permissions and an empty tag must leave the event uncancelled.
        assertFalse(use(server.join("Guest"), "{}"));
    }
}
