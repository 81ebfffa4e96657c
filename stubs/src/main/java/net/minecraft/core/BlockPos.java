// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(Vec3 pos) { return containing(pos.x, pos.y, pos.z); }

    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public long asLong() { return ((long) this.x & 0x3FFFFFFL) << 38 | ((long) this.z & 0x3FFFFFFL) << 12 | (long) this.y & 0xFFFL; }
    public int getX() { return this.x; }
    public int getY() { return this.y; }
    public int getZ() { return this.z; }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(this.x + dx, this.y + dy, this.z + dz); }
    public BlockPos above() { return this.above(1); }
    public BlockPos above(int distance) { return this.offset(0, distance, 0); }
    public BlockPos below() { return this.offset(0, -1, 0); }
    public BlockPos relative(Direction direction) { return this.offset(direction.getStepX(), direction.getStepY(), direction.getStepZ()); }
    public BlockPos immutable() { return this; }
}
