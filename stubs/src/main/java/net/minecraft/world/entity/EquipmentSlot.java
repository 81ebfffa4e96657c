// Stand-in for Minecraft's EquipmentSlot: the main hand only.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND
}
