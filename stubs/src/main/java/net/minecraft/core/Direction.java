// Stand-in for Minecraft's Direction.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public enum Direction {
    DOWN(0, -1, 0, 0), UP(0, 1, 0, 0), NORTH(0, 0, -1, 180), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 90), EAST(1, 0, 0, 270);

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final float yRot;

    Direction(int stepX, int stepY, int stepZ, float yRot) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.yRot = yRot;
    }

    public int getStepX() { return this.stepX; }
    public int getStepY() { return this.stepY; }
    public int getStepZ() { return this.stepZ; }
    public Axis getAxis() { return this.stepX != 0 ? Axis.X : this.stepY != 0 ? Axis.Y : Axis.Z; }
    public Vec3 getUnitVec3() { return new Vec3(this.stepX, this.stepY, this.stepZ); }
    public float toYRot() { return this.yRot; }

    public enum Axis {
        X, Y, Z;

        public boolean isVertical() { return this == Y; }
    }
}
