// Stand-in for Minecraft's MobEffectInstance: no effect kinds.
package net.minecraft.world.effect;

public final class MobEffectInstance {
}
