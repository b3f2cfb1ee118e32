// Paper API stand-in.
package org.bukkit;

public enum Material { AIR, CONDUIT, HEART_OF_THE_SEA, NAME_TAG }
