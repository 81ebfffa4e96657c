// Stand-in for Minecraft's WorldBorder.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class WorldBorder {
    /**
     * Fixed size and centre here; Minecraft's border can move and resize.
     */
    private static final double HALF_SIZE = 29999984.0D;

    public BlockPos clampToBounds(Vec3 pos) { return BlockPos.containing(clamp(pos.x), pos.y, clamp(pos.z)); }

    public boolean isWithinBounds(BlockPos pos) {
        return Math.abs(pos.getX() + 0.5D) < HALF_SIZE && Math.abs(pos.getZ() + 0.5D) < HALF_SIZE;
    }

    private static double clamp(double value) { return Math.max(-HALF_SIZE, Math.min(HALF_SIZE - 1.0D, value)); }
}
