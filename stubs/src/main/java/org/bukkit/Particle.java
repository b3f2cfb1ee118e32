// Paper API stand-in.
package org.bukkit;

public enum Particle { CLOUD, HEART, VILLAGER_HAPPY }
