// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

import net.minecraft.core.Direction;

public final class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    /**
     * Keeps the corners as given; Minecraft's constructor sorts each axis so min never exceeds
     * max.
     */
    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public double min(Direction.Axis axis) {
        return axis == Direction.Axis.X ? this.minX : axis == Direction.Axis.Y ? this.minY : this.minZ;
    }

    public double max(Direction.Axis axis) {
        return axis == Direction.Axis.X ? this.maxX : axis == Direction.Axis.Y ? this.maxY : this.maxZ;
    }

    public AABB inflate(double amount) {
        return new AABB(this.minX - amount, this.minY - amount, this.minZ - amount, this.maxX + amount, this.maxY + amount, this.maxZ + amount);
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(this.minX + dx, this.minY + dy, this.minZ + dz, this.maxX + dx, this.maxY + dy, this.maxZ + dz);
    }

    public AABB move(Vec3 offset) { return this.move(offset.x, offset.y, offset.z); }

    public AABB expandTowards(Vec3 offset) {
        return new AABB(this.minX + Math.min(0.0D, offset.x), this.minY + Math.min(0.0D, offset.y), this.minZ + Math.min(0.0D, offset.z),
                this.maxX + Math.max(0.0D, offset.x), this.maxY + Math.max(0.0D, offset.y), this.maxZ + Math.max(0.0D, offset.z));
    }

    public boolean intersects(AABB other) {
        return this.minX < other.maxX && this.maxX > other.minX && this.minY < other.maxY && this.maxY > other.minY
                && this.minZ < other.maxZ && this.maxZ > other.minZ;
    }

    public boolean contains(Vec3 point) {
        return point.x >= this.minX && point.x < this.maxX && point.y >= this.minY && point.y < this.maxY && point.z >= this.minZ && point.z < this.maxZ;
    }
}
