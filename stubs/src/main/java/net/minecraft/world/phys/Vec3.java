// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public final class Vec3 {
    public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public static Vec3 atCenterOf(BlockPos pos) { return new Vec3(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D); }
    public static Vec3 atBottomCenterOf(BlockPos pos) { return new Vec3(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(this.x + dx, this.y + dy, this.z + dz); }
    public Vec3 add(Vec3 other) { return this.add(other.x, other.y, other.z); }
    public Vec3 subtract(Vec3 other) { return this.add(-other.x, -other.y, -other.z); }
    public Vec3 scale(double factor) { return this.multiply(factor, factor, factor); }
    public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(this.x * fx, this.y * fy, this.z * fz); }
    public Vec3 normalize() { double length = this.length(); return length < 1.0E-5D ? ZERO : this.scale(1.0D / length); }
    public double lengthSqr() { return this.x * this.x + this.y * this.y + this.z * this.z; }
    public double length() { return Math.sqrt(this.lengthSqr()); }
    public double horizontalDistanceSqr() { return this.x * this.x + this.z * this.z; }
    public double distanceToSqr(Vec3 other) { return this.subtract(other).lengthSqr(); }
}
