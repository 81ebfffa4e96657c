// Stand-in for Minecraft's Attributes: each attribute with the game's default.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
    MAX_HEALTH(20.0D), MOVEMENT_SPEED(0.7D), FOLLOW_RANGE(32.0D), KNOCKBACK_RESISTANCE(0.0D), ATTACK_DAMAGE(2.0D), STEP_HEIGHT(0.6D);

    final double defaultValue;

    Attributes(double defaultValue) { this.defaultValue = defaultValue; }
}
