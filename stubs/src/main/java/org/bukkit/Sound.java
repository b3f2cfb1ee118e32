// Paper API stand-in.
package org.bukkit;

public enum Sound { ENTITY_CHICKEN_EGG, ENTITY_ITEM_PICKUP }
