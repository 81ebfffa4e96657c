// Stand-in for Minecraft's Direction.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) { this.stepX = stepX; this.stepY = stepY; this.stepZ = stepZ; }

    public int getStepX() { return this.stepX; }
    public int getStepY() { return this.stepY; }
    public int getStepZ() { return this.stepZ; }
    public Axis getAxis() { return this.stepX != 0 ? Axis.X : this.stepY != 0 ? Axis.Y : Axis.Z; }
    public Vec3 getUnitVec3() { return new Vec3(this.stepX, this.stepY, this.stepZ); }
    /**
     * Horizontal values match the game; UP and DOWN give 0 here, where the game gives 270.
     */
    public float toYRot() { return (float) (Math.toDegrees(Math.atan2(-this.stepX, this.stepZ)) + 360.0D) % 360.0F; }

    public enum Axis {
        X, Y, Z;

        public boolean isVertical() { return this == Y; }
    }
}
