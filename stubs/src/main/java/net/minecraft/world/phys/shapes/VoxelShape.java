// Stand-in for Minecraft's VoxelShape.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/**
 * At most one box; Minecraft's shapes can join many.
 */
public record VoxelShape(AABB box) {
    public static final VoxelShape EMPTY = new VoxelShape(null);
    public static final VoxelShape BLOCK = new VoxelShape(new AABB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D));

    public boolean isEmpty() { return this.box == null; }
    public double max(Direction.Axis axis) { return this.box.max(axis); }
}
