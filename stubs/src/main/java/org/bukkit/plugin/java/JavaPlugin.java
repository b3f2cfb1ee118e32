// Paper API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File configFile;
    private Logger logger;
    private FileConfiguration config;

    public void init(Server server, File dataFolder, String name) { this.server = server; configFile = new File(dataFolder, "config.yml"); logger = Logger.getLogger(name); }
    public void onEnable() {}
    public void onDisable() {}
    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }
    /**
     * Gives null until reloadConfig runs; Bukkit's getConfig loads the file on first use.
     */
    public FileConfiguration getConfig() { return config; }
    public void reloadConfig() { config = new FileConfiguration(configFile); }

    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
