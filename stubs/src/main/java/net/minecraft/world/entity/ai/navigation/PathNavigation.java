// Stand-in for Minecraft's PathNavigation: straight column paths.
package net.minecraft.world.entity.ai.navigation;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.*;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private static final int[] FEET_OFFSETS = {0, 1, -1, -2, -3};
    protected final Mob mob;
    protected final Level level;
    private Path path;
    private Entity pathTarget;
    private double speedModifier;
    private boolean canFloat;
    private boolean stuck;
    private int stillTicks;
    private Vec3 lastPosition = Vec3.ZERO;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }
    public void setCanFloat(boolean canFloat) { this.canFloat = canFloat; }

    /**
     * Walks a straight line of columns toward the target instead of searching, ignoring accuracy
     * and follow range; a column with no standing spot ends it early, and a Path is always
     * returned, where the game can return null.
     */
    public Path createPath(Entity target, int accuracy) {
        this.pathTarget = target;
        BlockPos start = this.mob.blockPosition();
        BlockPos end = target.blockPosition();
        List<BlockPos> nodes = new ArrayList<>(List.of(start));
        int dx = end.getX() - start.getX();
        int dz = end.getZ() - start.getZ();
        int steps = Math.max(Math.abs(dx), Math.abs(dz));
        int y = start.getY();
        for (int i = 1; i <= steps; i++) {
            int x = start.getX() + (int) Math.round((double) dx * i / steps);
            int z = start.getZ() + (int) Math.round((double) dz * i / steps);
            Integer feet = this.findFeet(x, y, z);
            if (feet == null) {
                break;
            }
            y = feet;
            nodes.add(new BlockPos(x, y, z));
        }
        BlockPos last = nodes.get(nodes.size() - 1);
        return new Path(nodes, last.getX() == end.getX() && last.getZ() == end.getZ());
    }

    private Integer findFeet(int x, int y, int z) {
        for (int offset : FEET_OFFSETS) {
            BlockPos feet = new BlockPos(x, y + offset, z);
            BlockState state = this.level.getBlockState(feet);
            boolean standing = this.hasCollision(feet.below()) || this.canFloat && !state.getFluidState().isEmpty();
            if (!this.hasCollision(feet) && !this.hasCollision(feet.above()) && standing
                    && this.mob.getPathfindingMalus(pathType(state)) >= 0.0F) {
                return feet.getY();
            }
        }
        return null;
    }

    private boolean hasCollision(BlockPos pos) { return !this.level.getBlockState(pos).getCollisionShape(this.level, pos).isEmpty(); }

    /**
     * Only four path types are told apart here; the game classifies many more, such as fences and
     * fire.
     */
    private static PathType pathType(BlockState state) {
        return state.getFluidState() == FluidState.WATER ? PathType.WATER
                : state.getFluidState() == FluidState.LAVA ? PathType.LAVA
                : state.is(Blocks.POWDER_SNOW) ? PathType.POWDER_SNOW : PathType.WALKABLE;
    }

    public boolean moveTo(Path path, double speedModifier) {
        if (path == null || path.isDone()) {
            this.path = null;
            return false;
        }
        this.path = path;
        this.speedModifier = speedModifier;
        this.stuck = false;
        this.stillTicks = 0;
        return true;
    }

    public Path getPath() { return this.path; }
    public boolean isDone() { return this.path == null || this.path.isDone(); }
    public boolean isStuck() { return this.stuck; }
    public void stop() { this.path = null; }

    public void recomputePath() {
        if (this.path != null && this.pathTarget != null) {
            this.moveTo(this.createPath(this.pathTarget, 0), this.speedModifier);
        }
    }

    public void tick() {
        if (this.isDone()) {
            return;
        }
        Vec3 position = this.mob.position();
        while (!this.path.isDone()) {
            BlockPos next = this.path.getNextNodePos();
            if (Math.abs(position.x - next.x() - 0.5D) >= 0.45D || Math.abs(position.z - next.z() - 0.5D) >= 0.45D
                    || Math.abs(position.y - next.y()) >= 1.0D) {
                break;
            }
            this.path.advance();
        }
        if (this.path.isDone()) {
            return;
        }
        BlockPos next = this.path.getNextNodePos();
        this.mob.getMoveControl().setWantedPosition(next.getX() + 0.5D, next.getY(), next.getZ() + 0.5D, this.speedModifier);
        this.stillTicks = position.distanceToSqr(this.lastPosition) < 0.0025D ? this.stillTicks + 1 : 0;
        this.lastPosition = position;
        if (this.stillTicks >= 20) {
            this.stuck = true;
            this.path = null;
        }
    }
}
