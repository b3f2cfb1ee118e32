/*
 * Lets players pick up a living, non-player entity as an item that carries the entity's full NBT
 * data, and put it back by right-clicking a block with that item. Right-clicking an entity writes
 * its data into the item's animal_nbt and animal_type tags, removes the entity and gives the item.
 * Right-clicking a block with a tagged item spawns the stored type beside the clicked face and
 * merges the saved data into it. Both paths share the settings, blacklist and message lookup
 * loaded from the config. The crafting handlers keep tagged items out of recipes.
 */
package com.example.animaltransfer;

import de.tr7zw.nbtapi.NBTContainer;
import de.tr7zw.nbtapi.NBTEntity;
import de.tr7zw.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class is both the plugin and its own listener, so all handlers read the fields that
 * reloadConfiguration fills.
 */
public class AnimalTransfer extends JavaPlugin implements Listener {

    /**
     * Holds the entity types that can't be picked up or placed. It is cleared and refilled on each
     * reload, and it stays empty when settings.allow_blacklist is true.
     */
    private List<EntityType> blacklistedEntities = new ArrayList<>();
    private Material itemMaterial;
    private boolean playSounds;
    private boolean showParticles;
    private boolean allowBlacklist;
    /**
     * Selects the subsection under messages used by getMessage, so "ru" reads keys from
     * messages.ru.
     */
    private String lang;
    private FileConfiguration config;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Runs before registerEvents so that config, lang and itemMaterial are set before any
        // handler can fire.
        reloadConfiguration();

        getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("AnimalTransfer plugin has been enabled!");
    }

    private void reloadConfiguration() {
        reloadConfig();
        config = getConfig();

        // Загрузка настроек
        lang = config.getString("language", "ru");
        // When this is true, the blacklist block below is skipped, leaving blacklistedEntities
        // empty.
        allowBlacklist = config.getBoolean("settings.allow_blacklist", false);
        playSounds = config.getBoolean("settings.play_sounds", true);
        showParticles = config.getBoolean("settings.show_particles", true);

        // Загрузка материала предмета
        String materialName = config.getString("settings.item_material", "HEART_OF_THE_SEA");
        try {
            // Upper-casing lets the config use any case, so "heart_of_the_sea" resolves to the
            // same constant.
            itemMaterial = Material.valueOf(materialName.toUpperCase());
        } catch (IllegalArgumentException e) {
            getLogger().warning("Неверный материал предмета: " + materialName + ". Используется HEART_OF_THE_SEA по умолчанию.");
            itemMaterial = Material.HEART_OF_THE_SEA;
        }

        // Загрузка blacklist
        blacklistedEntities.clear();
        if (!allowBlacklist) {
            List<String> blacklist = config.getStringList("blacklist");
            for (String entityName : blacklist) {
                try {
                    // Names that match no EntityType are logged and skipped, so one bad entry
                    // doesn't stop the rest of the list from loading.
                    EntityType type = EntityType.valueOf(entityName.toUpperCase());
                    blacklistedEntities.add(type);
                } catch (IllegalArgumentException e) {
                    getLogger().warning("Неверный тип сущности в blacklist: " + entityName);
                }
            }
        }
        getLogger().info("Загружено " + blacklistedEntities.size() + " сущностей в blacklist.");
    }

    @Override
    public void onDisable() {
        getLogger().info("AnimalTransfer plugin has been disabled!");
    }

    /**
     * Looks up messages.<lang>.<key> and falls back to an empty string when the key is missing. It
     * replaces {animal} only when a name is given, so a null leaves the placeholder as it is.
     */
    private String getMessage(String key, String animalName) {
        String path = "messages." + lang + "." + key;
        String msg = config.getString(path, "");
        if (animalName != null) {
            msg = msg.replace("{animal}", animalName);
        }
        return msg;
    }

    /**
     * Same as the two-argument form, but it also replaces {type}. The error_unknown_type message
     * uses this to show the raw stored type name.
     */
    private String getMessage(String key, String animalName, String type) {
        String msg = getMessage(key, animalName);
        if (type != null) {
            msg = msg.replace("{type}", type);
        }
        return msg;
    }

    /**
     * Turns a clicked entity into an item holding its data. Checks run in order (permission,
     * living, player, blacklist, name tag), and each failing check returns before the event is
     * cancelled.
     */
    @EventHandler
    public void onEntityRightClick(PlayerInteractEntityEvent event) {

        Entity entity = event.getRightClicked();
        Player player = event.getPlayer();

        // Проверка разрешений
        if (!player.hasPermission("animaltransfer.use") || !player.hasPermission("animaltransfer.pickup")) {
            player.sendMessage(Component.text(getMessage("no_permission_pickup", null), NamedTextColor.RED));
            return;
        }

        if (!(entity instanceof LivingEntity)) {
            player.sendMessage(Component.text(getMessage("entity_not_living", null), NamedTextColor.RED));
            return; 
        }
        if (entity instanceof Player) {
            player.sendMessage(Component.text(getMessage("blacklisted_entity", null), NamedTextColor.RED));
            return;
        }
        // The admin and bypass permissions skip only the blacklist. Players are still refused by
        // the check above.
        if (!player.hasPermission("animaltransfer.bypass.blacklist") && !player.hasPermission("animaltransfer.admin") && blacklistedEntities.contains(entity.getType())) {
            player.sendMessage(Component.text(getMessage("blacklisted_entity", null), NamedTextColor.RED));
            return; 
        }
        // A name tag in either hand ends the handler without cancelling, so the game's normal
        // name-tag interaction goes ahead.
        if (player.getInventory().getItemInMainHand().getType() == Material.NAME_TAG || player.getInventory().getItemInOffHand().getType() == Material.NAME_TAG) {
            return;
        }

        // Cancelling here stops the entity's own right-click behaviour for the rest of this
        // handler, including the early returns below.
        event.setCancelled(true);
        String animalName = getEntityName(entity);
        ItemStack transferItem = new ItemStack(itemMaterial);
        ItemMeta meta = transferItem.getItemMeta();
        if (meta != null) {
            meta.displayName(Component.text(getMessage("item_name", animalName), NamedTextColor.GOLD));
            meta.lore(List.of(Component.text(getMessage("item_lore", animalName), NamedTextColor.GRAY)));
            transferItem.setItemMeta(meta);
        }

        try {
            // The whole entity compound is stored as a string, and the type is stored separately
            // because the place-back handler needs it to spawn the entity.
            NBTEntity nbtEntity = new NBTEntity(entity);
            NBTItem nbtItem = new NBTItem(transferItem);
            nbtItem.setString("animal_nbt", nbtEntity.asNBTString());
            nbtItem.setString("animal_type", entity.getType().name());
            // The NBT is written to a copy, so the tagged item has to be read back from nbtItem.
            // Otherwise the plain item would be given.
            transferItem = nbtItem.getItem();
        } catch (Exception e) {
            player.sendMessage(Component.text(getMessage("error_invalid_item", null), NamedTextColor.RED));
            getLogger().warning("Ошибка при сохранении NBT данных: " + e.getMessage());
            return;
        }

        // firstEmpty returns -1 when no slot is free. Checking before addItem and entity.remove()
        // means the entity isn't lost when the item couldn't be stored.
        if (player.getInventory().firstEmpty() == -1) {
            player.sendMessage(Component.text(getMessage("inventory_full", null), NamedTextColor.RED));
            return; 
        }

        player.getInventory().addItem(transferItem);
        entity.remove();
        if (playSounds) {
            player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, SoundCategory.PLAYERS, 1.0f, 1.0f);
            player.getWorld().playSound(entity.getLocation(), Sound.ENTITY_ITEM_PICKUP, SoundCategory.NEUTRAL, 1.0f, 1.0f);
        }
        if (showParticles) {
            player.getWorld().spawnParticle(Particle.CLOUD, entity.getLocation(), 20, 0.5, 0.5, 0.5, 0.1);
            player.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, entity.getLocation(), 10, 0.5, 0.5, 0.5, 0.1);
        }
        player.sendActionBar(Component.text(getMessage("animal_taken", animalName), NamedTextColor.GREEN));
    }

    @EventHandler
    public void onPlayerUseEgg(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (event.getClickedBlock() == null) return;
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        if (item == null || !item.hasItemMeta()) return;

        NBTItem nbtItem;
        try {
            nbtItem = new NBTItem(item);
        } catch (Exception e) {
            return;
        }

        if (!nbtItem.hasKey("animal_nbt")) return;

        if (!player.hasPermission("animaltransfer.use") || !player.hasPermission("animaltransfer.useitem")) {
            player.sendMessage(Component.text(getMessage("no_permission_use", null), NamedTextColor.RED));
            event.setCancelled(true);
            return;
        }

        String nbtString = nbtItem.getString("animal_nbt");
        String entityTypeName = nbtItem.getString("animal_type");
        // Both tags are needed: the type to spawn the entity and the string to restore its data.
        if (nbtString == null || entityTypeName == null) {
            player.sendMessage(Component.text(getMessage("error_invalid_type", null), NamedTextColor.RED));
            event.setCancelled(true);
            return;
        }

        EntityType type;
        try {
            // The stored name isn't upper-cased here, because the pickup handler always writes it
            // as EntityType.name().
            type = EntityType.valueOf(entityTypeName);
        } catch (Exception e) {
            player.sendMessage(Component.text(getMessage("error_unknown_type", null, entityTypeName), NamedTextColor.RED));
            event.setCancelled(true);
            return;
        }

        // This repeats the pickup rules at placement time, so an item made before a type was
        // blacklisted is still refused.
        if (type == EntityType.PLAYER || (!player.hasPermission("animaltransfer.bypass.blacklist") && !player.hasPermission("animaltransfer.admin") && blacklistedEntities.contains(type))) {
            player.sendMessage(Component.text(getMessage("blacklisted_entity", null), NamedTextColor.RED));
            event.setCancelled(true);
            return;
        }

        // Targets the block next to the clicked face, centred on it. For example, clicking the top
        // of the block at (10, 64, -3) gives (10, 65, -3), then (10.5, 65, -2.5).
        Location loc = event.getClickedBlock().getRelative(event.getBlockFace()).getLocation().add(0.5, 0, 0.5);

        Entity spawned;
        try {
            spawned = player.getWorld().spawnEntity(loc, type);
        } catch (Exception e) {
            player.sendMessage(Component.text(getMessage("error_spawn", null), NamedTextColor.RED));
            event.setCancelled(true);
            return;
        }

        try {
            NBTContainer container = new NBTContainer(nbtString);
            // Pos, Motion and Rotation are dropped so the merge doesn't move the new entity back
            // to where it was picked up or give it its old velocity.
            container.removeKey("Pos");
            container.removeKey("Motion");
            container.removeKey("Rotation");
            NBTEntity nbtEntity = new NBTEntity(spawned);
            nbtEntity.mergeCompound(container);
        } catch (Exception e) {
            // If the saved data can't be applied, the freshly spawned entity is removed so no
            // default copy is left behind.
            spawned.remove();
            player.sendMessage(Component.text(getMessage("error_restore", null), NamedTextColor.RED));
            event.setCancelled(true);
            return;
        }

        // Uses up one item from the stack: 3 becomes 2, and an amount of 1 is set to 0, which
        // empties the held stack.
        if (item.getAmount() > 1) {
            item.setAmount(item.getAmount() - 1);
        } else {
            item.setAmount(0);
        }
        if (playSounds) {
            player.playSound(loc, Sound.ENTITY_ITEM_PICKUP, SoundCategory.PLAYERS, 1.0f, 1.2f);
            player.getWorld().playSound(loc, Sound.ENTITY_CHICKEN_EGG, SoundCategory.NEUTRAL, 0.5f, 1.0f);
        }
        if (showParticles) {
            player.getWorld().spawnParticle(Particle.CLOUD, loc, 30, 0.5, 0.5, 0.5, 0.1);
            player.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc, 15, 0.5, 0.5, 0.5, 0.1);
            Location heartLoc = loc.clone().add(0, 1, 0);
            player.getWorld().spawnParticle(Particle.HEART, heartLoc, 5, 0.3, 0.3, 0.3, 0.1);
        }
        // The name comes from the spawned entity's type, which matches the stored animal_type.
        String animalName = getEntityName(spawned);
        player.sendActionBar(Component.text(getMessage("animal_spawned", animalName), NamedTextColor.GREEN));
        // Cancelling stops the held item's own use on the block, for example a spawn-egg material
        // spawning a second entity.
        event.setCancelled(true);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        event.getPlayer().sendActionBar(Component.text("AnimalTransfer: Плагин создан благодаря Northwind Studio", NamedTextColor.GREEN));
    }

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        CraftingInventory inventory = event.getInventory();
        ItemStack[] matrix = inventory.getMatrix();
        for (ItemStack item : matrix) {
            if (item != null && item.getType() != Material.AIR) {
                try {
                    NBTItem nbtItem = new NBTItem(item);
                    if (nbtItem.hasKey("animal_nbt")) {
                        inventory.setResult(null);
                        break;
                    }
                } catch (Exception ignored) {}
            }
        }
    }

    @EventHandler
    public void onCraftItem(CraftItemEvent event) {
        CraftingInventory inventory = event.getInventory();
        ItemStack[] matrix = inventory.getMatrix();
        for (ItemStack item : matrix) {
            if (item != null && item.getType() != Material.AIR) {
                try {
                    NBTItem nbtItem = new NBTItem(item);
                    if (nbtItem.hasKey("animal_nbt")) {
                        event.setCancelled(true);
                        if (event.getWhoClicked() instanceof Player) {
                            Player player = (Player) event.getWhoClicked();
                            player.sendMessage(Component.text(getMessage("craft_blocked", null), NamedTextColor.RED));
                        }
                        break;
                    }
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Builds a display name from the type constant: IRON_GOLEM becomes "iron_golem", then the
     * words "iron" and "golem", then "Iron Golem". trim removes the trailing space left by the
     * loop.
     */
    private String getEntityName(Entity entity) {
        String name = entity.getType().name().toLowerCase();
        String[] words = name.split("_");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1)).append(" ");
        }
        return result.toString().trim();
    }
}
