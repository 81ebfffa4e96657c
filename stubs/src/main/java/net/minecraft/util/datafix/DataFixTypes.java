// Stand-in for Minecraft's DataFixTypes: no upgrades.
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
