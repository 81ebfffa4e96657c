// Stand-in for Minecraft's Entity: movement against block collision.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private static final double EPSILON = 1.0E-7D;
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB boundingBox;
    private float yRot;
    private float xRot;
    private boolean noGravity;
    private boolean removed;
    private int airSupply = 300;
    protected boolean onGround;
    public boolean horizontalCollision;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; this.setPos(0.0D, 0.0D, 0.0D); }
    public EntityType<?> getType() { return this.type; }
    public Level level() { return this.level; }
    public UUID getUUID() { return this.uuid; }
    public double getX() { return this.position.x; }
    public double getY() { return this.position.y; }
    public double getZ() { return this.position.z; }
    public Vec3 position() { return this.position; }
    public BlockPos blockPosition() { return BlockPos.containing(this.position); }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        double half = this.type.width / 2.0D;
        this.boundingBox = new AABB(x - half, y, z - half, x + half, y + this.type.height, z + half);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        this.setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public AABB getBoundingBox() { return this.boundingBox; }
    public Vec3 getDeltaMovement() { return this.deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { this.setDeltaMovement(new Vec3(x, y, z)); }
    public float getYRot() { return this.yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return this.xRot; }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(this.xRot);
        double yaw = Math.toRadians(-this.yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getEyePosition() { return this.position.add(0.0D, this.type.eyeHeight, 0.0D); }
    public double distanceToSqr(Entity other) { return this.position.distanceToSqr(other.position); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(this.distanceToSqr(other)); }
    public boolean isAlive() { return !this.removed; }
    public boolean onGround() { return this.onGround; }
    public boolean isNoGravity() { return this.noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * Both do nothing here; the game records the swimming flag and resets the fall distance.
     */
    public void setSwimming(boolean swimming) {}
    public void resetFallDistance() {}
    public int getAirSupply() { return this.airSupply; }
    public void setAirSupply(int airSupply) { this.airSupply = airSupply; }
    public int getMaxAirSupply() { return 300; }
    public boolean fireImmune() { return false; }
    /**
     * Always false here; the game's check also covers removed entities and the invulnerable flag.
     */
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) { return false; }
    /**
     * Tested live against the box shrunk by 0.001, where the game reads a water state it updates
     * each tick.
     */
    public boolean isInWater() { return this.level.containsFluid(this.boundingBox.inflate(-0.001D), FluidState.WATER); }
    public boolean isInLava() { return this.level.containsFluid(this.boundingBox.inflate(-0.001D), FluidState.LAVA); }
    public void kill(ServerLevel level) { this.removed = true; this.level.removeEntity(this); }

    /**
     * The same object moves between levels here; for entities other than players, the game copies
     * the entity into a new instance in the target level.
     */
    public Entity teleport(TeleportTransition transition) {
        if (transition.newLevel() != this.level) {
            this.level.removeEntity(this);
            this.level = transition.newLevel();
            this.level.addFreshEntity(this);
        }
        Vec3 target = transition.position();
        this.snapTo(target.x, target.y, target.z, transition.yRot(), transition.xRot());
        this.setDeltaMovement(transition.deltaMovement());
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    /**
     * Only counts ticks; the game's base tick also handles fire, fluids and portals.
     */
    public void tick() { this.tickCount++; }
    protected double maxUpStep() { return 0.0D; }

    public void move(Vec3 movement) {
        Vec3 moved = this.collide(this.boundingBox, movement);
        boolean blockedSideways = moved.x != movement.x || moved.z != movement.z;
        boolean landing = movement.y < 0.0D && moved.y != movement.y;
        if (blockedSideways && this.maxUpStep() > 0.0D && (this.onGround || landing)) {
            Vec3 up = this.collide(this.boundingBox, new Vec3(movement.x, this.maxUpStep(), movement.z));
            Vec3 stepped = up.add(this.collide(this.boundingBox.move(up), new Vec3(0.0D, movement.y - up.y, 0.0D)));
            if (stepped.horizontalDistanceSqr() > moved.horizontalDistanceSqr() + EPSILON) {
                moved = stepped;
            }
        }
        this.setPos(this.getX() + moved.x, this.getY() + moved.y, this.getZ() + moved.z);
        boolean blockedX = Math.abs(moved.x - movement.x) > EPSILON;
        boolean blockedY = Math.abs(moved.y - movement.y) > EPSILON;
        boolean blockedZ = Math.abs(moved.z - movement.z) > EPSILON;
        this.horizontalCollision = blockedX || blockedZ;
        this.onGround = blockedY && movement.y < 0.0D;
        Vec3 velocity = this.deltaMovement;
        this.deltaMovement = new Vec3(blockedX ? 0.0D : velocity.x, blockedY ? 0.0D : velocity.y, blockedZ ? 0.0D : velocity.z);
    }

    private Vec3 collide(AABB box, Vec3 movement) {
        // Only block shapes stop movement; the game also collides with the world border and solid
        // entities such as boats.
        List<AABB> shapes = this.level.getBlockCollisions(box.expandTowards(movement));
        double dy = clip(shapes, box, Direction.Axis.Y, movement.y);
        box = box.move(0.0D, dy, 0.0D);
        double dx = clip(shapes, box, Direction.Axis.X, movement.x);
        box = box.move(dx, 0.0D, 0.0D);
        return new Vec3(dx, dy, clip(shapes, box, Direction.Axis.Z, movement.z));
    }

    private static double clip(List<AABB> shapes, AABB box, Direction.Axis axis, double distance) {
        for (AABB shape : shapes) {
            boolean overlaps = true;
            for (Direction.Axis other : Direction.Axis.values()) {
                overlaps &= other == axis || box.max(other) - EPSILON > shape.min(other) && box.min(other) + EPSILON < shape.max(other);
            }
            if (!overlaps) {
                continue;
            }
            if (distance > 0.0D && shape.min(axis) >= box.max(axis) - EPSILON) {
                distance = Math.min(distance, shape.min(axis) - box.max(axis));
            } else if (distance < 0.0D && shape.max(axis) <= box.min(axis) + EPSILON) {
                distance = Math.max(distance, shape.max(axis) - box.min(axis));
            }
        }
        return distance;
    }
}
