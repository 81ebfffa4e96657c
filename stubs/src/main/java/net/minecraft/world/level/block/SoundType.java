// Stand-in for Minecraft's SoundType: nothing is heard in the stand-in.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType SLIME_BLOCK = new SoundType();
}
