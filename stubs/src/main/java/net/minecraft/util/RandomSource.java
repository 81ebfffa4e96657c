// Stand-in for Minecraft's RandomSource: unused by the mod.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create() { return new RandomSource() {}; }
}
