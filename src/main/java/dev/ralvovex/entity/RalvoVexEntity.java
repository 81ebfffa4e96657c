/*
 * Drives a persistent mob that cannot be hurt and hunts the nearest living non-spectator player,
 * following them into other dimensions and killing any player it touches, any target within 1.6
 * blocks in line of sight, and any player who hits it with an empty main hand. Each server tick
 * retargets, swims, attacks and checks for stalls. The chase goal re-plans a navigation path every
 * 10 or 20 ticks and reports whether that path ends near the target. After 20 ticks of such
 * failures plus evidence of being stuck, tick switches to a terrain fallback that climbs walls,
 * tower-jumps on temporary slime blocks, bridges, drops down and breaks blocks. The many flag and
 * counter fields are this shared pursuit state, which cancelTerrainFallback,
 * resetPursuitDiagnostics and the no-target branch of tick each clear in overlapping parts.
 */
package dev.ralvovex.entity;

import dev.ralvovex.RalvoVexMod;
import dev.ralvovex.world.AutoSnailSpawner;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class RalvoVexEntity extends Mob {
    /**
     * Speed modifier shared by navigation moveTo in the chase goal and by the direct move-control
     * steering in tick, so both modes move at the same pace.
     */
    private static final double CHASE_SPEED = 0.9D;
    private static final int BREAK_COOLDOWN_TICKS = 12;
    /**
     * checkForStall runs once per this many ticks and adds this amount to its counters, so one
     * motionless check already reaches MOTIONLESS_BREAK_TICKS and two checks without progress
     * reach INEFFECTIVE_BREAK_TICKS.
     */
    private static final int STALL_CHECK_INTERVAL_TICKS = 20;
    private static final int MOTIONLESS_BREAK_TICKS = 20;
    private static final int INEFFECTIVE_BREAK_TICKS = 40;
    /**
     * After a forced break the timer is set to 30 and loses 20 per stall check (30, 10, -10), so
     * the next forced break comes two checks (40 ticks) later.
     */
    private static final int OBSTACLE_BREAK_INTERVAL_TICKS = 30;
    private static final int TERRAIN_FALLBACK_PATH_FAILURE_TICKS = 20;
    /**
     * buildUpward starts a tower early once motionlessTicks reaches this, even before
     * verticalPursuitTicks reaches 20.
     */
    private static final int TOWER_START_TICKS = 80;
    /**
     * Caps applied in swimToward: horizontal speed is scaled down to this length, while vertical
     * speed is clamped separately to the next constant.
     */
    private static final double MAX_WATER_HORIZONTAL_SPEED = 0.09D;
    private static final double MAX_WATER_VERTICAL_SPEED = 0.055D;
    /**
     * Fixed scan order for every side search below, so when several sides qualify the first in
     * this order (north before south, west, east) wins.
     */
    private static final Direction[] HORIZONTAL_DIRECTIONS = {
            Direction.NORTH,
            Direction.SOUTH,
            Direction.WEST,
            Direction.EAST
    };

    /**
     * Ticks until breakToward may break again; set to BREAK_COOLDOWN_TICKS after a successful
     * break and forced to zero just before a stall-triggered attempt.
     */
    private int breakCooldown;
    private BlockPos lastTrailPos;
    /**
     * Snapshot from the previous stall check; comparing against it measures movement and progress
     * over 20 ticks. A null id makes the next check take a fresh baseline.
     */
    private Vec3 diagnosticPosition = Vec3.ZERO;
    private double diagnosticTargetDistance = Double.MAX_VALUE;
    private UUID diagnosticTargetId;
    /**
     * Both counters grow in steps of STALL_CHECK_INTERVAL_TICKS, not per tick.
     */
    private int motionlessTicks;
    private int ineffectiveTicks;
    private int obstacleBreakTimer;
    private boolean breakingObstacle;
    private boolean wallClimbing;
    private boolean towerBuilding;
    /**
     * Block the snail stood in when it jumped; buildUpward turns it into a slime block once the
     * snail has risen clear of it.
     */
    private BlockPos pendingScaffoldPos;
    private int pendingScaffoldTicks;
    private int towerJumpCooldown;
    private int scaffoldPlaceCooldown;
    private int verticalPursuitTicks;
    private int descentTicks;
    private boolean waterScaffolding;
    private boolean bridgeBuilding;
    /**
     * Horizontal direction held while scaffolding; drives both the exit and bridge direction and
     * the forced facing in stabilizeScaffoldFacing.
     */
    private Direction scaffoldHeading;
    /**
     * Result of the last path the chase goal reported: evaluated says a report exists, available
     * says that path reaches the target, and failure ticks count ticks since it last did.
     */
    private boolean naturalPathEvaluated;
    private boolean naturalPathAvailable;
    private int naturalPathFailureTicks;
    private boolean terrainFallbackActive;

    public RalvoVexEntity(EntityType<? extends RalvoVexEntity> type, Level level) {
        super(type, level);
        // Together with removeWhenFarAway returning false, this keeps the mob from ever
        // despawning.
        this.setPersistenceRequired();
        // Zero malus lets the path finder treat water, lava, fire, damaging blocks and powder snow
        // like open ground; the mob is fire-immune and invulnerable to every damage source, so
        // these routes cost it nothing.
        this.setPathfindingMalus(PathType.WATER, 0.0F);
        this.setPathfindingMalus(PathType.WATER_BORDER, 0.0F);
        this.setPathfindingMalus(PathType.LAVA, 0.0F);
        this.setPathfindingMalus(PathType.FIRE_IN_NEIGHBOR, 0.0F);
        this.setPathfindingMalus(PathType.FIRE, 0.0F);
        this.setPathfindingMalus(PathType.DAMAGING_IN_NEIGHBOR, 0.0F);
        this.setPathfindingMalus(PathType.DAMAGING, 0.0F);
        this.setPathfindingMalus(PathType.POWDER_SNOW, 0.0F);
        this.xpReward = 0;
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Amphibious navigation lets paths run through water as well as over land, and floating
        // keeps the mob at the surface while following them.
        AmphibiousPathNavigation navigation = new AmphibiousPathNavigation(this, level);
        navigation.setCanFloat(true);
        return navigation;
    }

    /**
     * Follow range 256 lets createPath plan very long routes, step height 1 lets it walk up full
     * blocks, and knockback resistance 1 stops hits from pushing it off course.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 1024.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.187D)
                .add(Attributes.FOLLOW_RANGE, 256.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.ATTACK_DAMAGE, 2048.0D)
                .add(Attributes.STEP_HEIGHT, 1.0D);
    }

    @Override
    protected void registerGoals() {
        // The only goal; it owns the path planning, while tick handles all other pursuit steps.
        this.goalSelector.addGoal(0, new RelentlessChaseGoal(this));
    }

    @Override
    public void tick() {
        // Runs the base movement first so collision flags, fluid state and onGround are current
        // for the checks below.
        super.tick();
        // All pursuit, block editing and kills happen only on the server side.
        if (this.level().isClientSide()) {
            return;
        }

        ServerLevel serverLevel = (ServerLevel) this.level();
        // Void recovery runs first so the rest of the tick works from the corrected position.
        this.recoverFromVoid(serverLevel);
        // Reports the current block position to AutoSnailSpawner on every server tick.
        AutoSnailSpawner.rememberSnail(serverLevel, this.blockPosition());
        // Retarget periodically or when the target is lost; skip the rest of the tick if the snail changed dimension.
        if (!(this.getTarget() != null && this.getTarget().isAlive() && this.tickCount % STALL_CHECK_INTERVAL_TICKS != 0)
                && this.retargetNearestPlayer(serverLevel)) {
            return;
        }

        // The three cooldowns count down once per tick, before any step below can read or reset
        // them.
        if (this.breakCooldown > 0) {
            this.breakCooldown--;
        }
        if (this.towerJumpCooldown > 0) {
            this.towerJumpCooldown--;
        }
        if (this.scaffoldPlaceCooldown > 0) {
            this.scaffoldPlaceCooldown--;
        }
        // A trail block is attempted every 8 ticks, not every tick.
        if (this.tickCount % 8 == 0) {
            this.leaveTrail(serverLevel);
        }

        // Only players are chased; retargetNearestPlayer only ever sets a server player or null.
        Player target = this.getTarget() instanceof Player player ? player : null;
        if (target != null) {
            // Grows by one each tick while the last reported path failed; reportNaturalPath sets
            // it back to zero on a reachable path.
            if (this.naturalPathEvaluated && !this.naturalPathAvailable) {
                this.naturalPathFailureTicks++;
            }
            // Swimming, the reach attack and the stall check run every tick, even while the
            // natural path works.
            this.swimToward(target);
            this.attackIfClose(target);
            this.checkForStall(target);
            // Decided after checkForStall so counters updated this tick already count toward
            // switching modes.
            boolean terrainFallback = this.shouldUseTerrainFallback();
            if (!terrainFallback) {
                // Leaving fallback mode clears any half-built tower, bridge or climb state, so
                // none of it carries into normal navigation.
                this.cancelTerrainFallback();
            }
            if (terrainFallback) {
                this.buildWaterScaffold(serverLevel, target);
            }
            // When descending is true, climbing, tower building, bridging and direct steering are
            // all skipped for this tick.
            boolean descending = terrainFallback && this.descendToward(serverLevel, target);
            if (terrainFallback && !descending && !this.isInWater() && !this.isInLava()) {
                this.climbToward(target);
            }
            if (terrainFallback && !descending) {
                this.buildUpward(serverLevel, target);
                this.bridgeToward(serverLevel, target);
            }
            if (terrainFallback && !descending && !this.usesDirectScaffoldMovement()
                    && !this.wallClimbing && !this.isInWater() && !this.isInLava()) {
                // The chase goal keeps navigation stopped during fallback, so this move-control
                // call is what pushes the mob toward the target's X and Z at its own height.
                this.getMoveControl().setWantedPosition(target.getX(), this.getY(), target.getZ(), CHASE_SPEED);
            }
            this.stabilizeScaffoldFacing(target);
        } else {
            // No target: every pursuit mode and counter is cleared and gravity restored, so a new
            // chase starts from a clean state.
            this.resetPursuitDiagnostics();
            this.wallClimbing = false;
            this.towerBuilding = false;
            this.pendingScaffoldPos = null;
            this.verticalPursuitTicks = 0;
            this.descentTicks = 0;
            this.waterScaffolding = false;
            this.bridgeBuilding = false;
            this.scaffoldHeading = null;
            this.naturalPathEvaluated = false;
            this.naturalPathAvailable = false;
            this.naturalPathFailureTicks = 0;
            this.terrainFallbackActive = false;
            this.setNoGravity(false);
        }

        // Any living non-spectator player within 0.35 blocks of the hitbox is killed, whether or
        // not it is the current target.
        AABB contactArea = this.getBoundingBox().inflate(0.35D);
        for (Player player : this.level().getEntitiesOfClass(Player.class, contactArea, player -> !player.isSpectator() && player.isAlive())) {
            if (player instanceof ServerPlayer serverPlayer) {
                this.killPlayer(serverPlayer);
            }
        }
    }

    private void recoverFromVoid(ServerLevel level) {
        // Acts only once the mob is more than 8 blocks below the level's lowest Y.
        if (this.getY() >= level.getMinY() - 8.0D) {
            return;
        }

        // Searches for an arrival spot upward from one block above the lowest Y at the same X and
        // Z, using the same search as dimension travel.
        Vec3 recovery = this.findSafeDimensionArrival(level, new Vec3(this.getX(), level.getMinY() + 1.0D, this.getZ()));
        this.setPos(recovery.x, recovery.y, recovery.z);
        // Velocity, fall distance and pathing state are cleared so the fall does not continue or
        // hurt after the jump back up.
        this.setDeltaMovement(Vec3.ZERO);
        this.resetFallDistance();
        this.setNoGravity(false);
        this.getNavigation().stop();
        this.cancelTerrainFallback();
    }

    private void swimToward(Player target) {
        if (!this.isInWater() && !this.isInLava()) {
            this.setSwimming(false);
            return;
        }

        // Swimming overrides wall climbing and gravity changes made by the fallback steps.
        this.wallClimbing = false;
        this.setNoGravity(false);
        this.setSwimming(true);
        Vec3 difference = target.getEyePosition().subtract(this.getEyePosition());
        // Eyes within 0.1 blocks of each other give too short a vector to normalize into a
        // direction, so velocity is left as is.
        if (difference.lengthSqr() < 0.01D) {
            return;
        }

        // Each tick keeps 72% of the old velocity and adds 0.02975 toward the target's eyes.
        // Moving straight sideways from rest this settles near 0.02975 / 0.28 ≈ 0.106, so the 0.09
        // horizontal cap is what limits steady swimming speed.
        Vec3 current = this.getDeltaMovement().scale(0.72D);
        Vec3 acceleration = difference.normalize().scale(0.02975D);
        Vec3 next = current.add(acceleration);
        double horizontalSpeed = Math.sqrt(next.x * next.x + next.z * next.z);
        if (horizontalSpeed > MAX_WATER_HORIZONTAL_SPEED) {
            double scale = MAX_WATER_HORIZONTAL_SPEED / horizontalSpeed;
            next = new Vec3(next.x * scale, next.y, next.z * scale);
        }

        // Vertical speed is clamped on its own to ±0.055, so rising and sinking stay slow whatever
        // the horizontal speed.
        next = new Vec3(
                next.x,
                Math.max(-MAX_WATER_VERTICAL_SPEED, Math.min(MAX_WATER_VERTICAL_SPEED, next.y)),
                next.z
        );
        this.setDeltaMovement(next);
        // Fall distance is reset while in a fluid, and air is refilled only in water, so the mob
        // never drowns.
        this.resetFallDistance();
        if (this.isInWater()) {
            this.setAirSupply(this.getMaxAirSupply());
        }
    }

    private void checkForStall(Player target) {
        // All stall logic runs once per 20 ticks.
        if (this.tickCount % STALL_CHECK_INTERVAL_TICKS != 0) {
            return;
        }

        // Within one block of the target there is no stall; the full reset also clears any tower
        // or bridge state.
        if (this.distanceToSqr(target) < 1.0D) {
            this.resetPursuitDiagnostics();
            return;
        }

        // A new target only records a baseline; movement is first judged at the next check.
        if (!target.getUUID().equals(this.diagnosticTargetId)) {
            this.diagnosticTargetId = target.getUUID();
            this.diagnosticPosition = this.position();
            this.diagnosticTargetDistance = this.distanceTo(target);
            this.motionlessTicks = 0;
            this.ineffectiveTicks = 0;
            this.breakingObstacle = false;
            return;
        }

        // During scaffold moves the mob is pushed by direct velocity changes, so counters are held
        // at zero and a tower or bridge in progress cannot trigger forced breaking.
        if (this.usesDirectScaffoldMovement()) {
            this.diagnosticPosition = this.position();
            this.diagnosticTargetDistance = this.distanceTo(target);
            this.motionlessTicks = 0;
            this.ineffectiveTicks = 0;
            this.breakingObstacle = false;
            return;
        }

        double movement = this.position().distanceToSqr(this.diagnosticPosition);
        double targetDistance = this.distanceTo(target);
        // 0.0225 is 0.15 squared: moving less than 0.15 blocks in 20 ticks counts as motionless.
        boolean nearlyMotionless = movement < 0.0225D;
        // Progress means the distance to the target shrank by more than 0.2 blocks since the last
        // check; standing still or drifting away both count as ineffective.
        boolean usefulProgress = targetDistance < this.diagnosticTargetDistance - 0.2D;
        boolean blockedEvidence = this.horizontalCollision || this.getNavigation().isStuck() || this.getNavigation().isDone();
        this.diagnosticPosition = this.position();
        this.diagnosticTargetDistance = targetDistance;

        if (nearlyMotionless) {
            this.motionlessTicks += STALL_CHECK_INTERVAL_TICKS;
        } else {
            this.motionlessTicks = 0;
        }

        if (usefulProgress) {
            this.ineffectiveTicks = 0;
        } else {
            this.ineffectiveTicks += STALL_CHECK_INTERVAL_TICKS;
        }

        // Breaking mode starts only in fallback mode with some sign of blockage, after one
        // motionless check (20 ticks) or two checks without progress (40 ticks).
        if (!this.breakingObstacle && this.shouldUseTerrainFallback()
                && blockedEvidence
                && (this.motionlessTicks >= MOTIONLESS_BREAK_TICKS
                || this.ineffectiveTicks >= INEFFECTIVE_BREAK_TICKS)) {
            this.breakingObstacle = true;
            this.obstacleBreakTimer = 0;
        }

        if (!this.breakingObstacle) {
            return;
        }

        // Real progress while breaking ends breaking mode and resets every counter and scaffold
        // flag.
        if (usefulProgress && !nearlyMotionless) {
            this.resetPursuitDiagnostics();
            return;
        }

        // The timer is zero when breaking mode begins, so the first decrement takes it to -20 and
        // a break is tried at once.
        this.obstacleBreakTimer -= STALL_CHECK_INTERVAL_TICKS;
        if (this.obstacleBreakTimer <= 0 && blockedEvidence) {
            // Clearing the cooldown lets this forced attempt run even right after another break.
            this.breakCooldown = 0;
            if (this.breakToward(target)) {
                // A block was removed, so the current path is planned again through the new
                // opening.
                this.getNavigation().recomputePath();
            }
            this.obstacleBreakTimer = OBSTACLE_BREAK_INTERVAL_TICKS;
        }
    }

    private void buildUpward(ServerLevel level, Player target) {
        // A jump is in progress: each tick waits for the feet to rise at least 1.01 above the
        // recorded block before filling it, so the slime never lands inside the mob.
        if (this.pendingScaffoldPos != null) {
            this.pendingScaffoldTicks++;
            if (this.getY() >= this.pendingScaffoldPos.getY() + 1.01D) {
                BlockState pendingState = level.getBlockState(this.pendingScaffoldPos);
                // The block under the target's feet is never filled, because that position is not
                // scaffolding for the mob's own column.
                boolean protectedSupport = this.pendingScaffoldPos.equals(target.blockPosition().below());
                if (!protectedSupport && (this.canReplaceWithScaffold(pendingState)
                        || this.isPartialScaffoldBase(level, this.pendingScaffoldPos, pendingState))) {
                    level.setBlock(this.pendingScaffoldPos, RalvoVexMod.TEMPORARY_SLIME.defaultBlockState(), 3);
                }
                this.pendingScaffoldPos = null;
                this.pendingScaffoldTicks = 0;
                this.towerJumpCooldown = 8;
            } else if (this.pendingScaffoldTicks > 20) {
                this.pendingScaffoldPos = null;
                this.pendingScaffoldTicks = 0;
            }
            return;
        }

        BlockPos current = this.blockPosition();
        BlockPos targetSupport = target.blockPosition().below();
        // The mob stands in the column right under the target and lower than them, so towering
        // further would run into the block the target stands on.
        if (target.getY() > this.getY() + 0.5D
                && current.getX() == targetSupport.getX()
                && current.getZ() == targetSupport.getZ()
                && current.getY() >= targetSupport.getY() - 1) {
            // First tries to break that block; on success scaffolding stops and the path is
            // replanned.
            if (this.tryBreakPursuitBlock(targetSupport, target)) {
                this.towerBuilding = false;
                this.bridgeBuilding = false;
                this.getNavigation().recomputePath();
                return;
            }
            this.buildTopExit(level, current, target);
            return;
        }

        double verticalGap = target.getY() - this.getY();
        double horizontalGap = target.position().subtract(this.position()).horizontalDistanceSqr();
        Direction climbSurface = this.findClimbSurface(false);
        // Towering stops when the target is at most 1.1 blocks higher, more than 4 blocks away
        // horizontally (16 is 4 squared), or the mob is in a fluid.
        if (verticalGap <= 1.1D || horizontalGap > 16.0D || this.isInWater() || this.isInLava()) {
            this.towerBuilding = false;
            this.verticalPursuitTicks = 0;
            return;
        }

        this.verticalPursuitTicks++;
        // With a wall beside it, the mob gives climbToward 60 ticks before starting a tower.
        if (!this.towerBuilding && climbSurface != null && this.verticalPursuitTicks < 60) {
            return;
        }
        // With no wall, a tower starts after 20 ticks of vertical pursuit, or sooner once
        // motionlessTicks reaches 80.
        if (!this.towerBuilding && this.verticalPursuitTicks < STALL_CHECK_INTERVAL_TICKS && this.motionlessTicks < TOWER_START_TICKS) {
            return;
        }

        this.towerBuilding = true;
        this.breakingObstacle = false;
        // Jumps happen only from the ground and after the jump cooldown has run out.
        if (this.towerJumpCooldown > 0 || !this.onGround()) {
            return;
        }

        // Without two free blocks above, it breaks them and waits 8 ticks instead of jumping into
        // a ceiling.
        if (this.hasCollision(current.above()) || this.hasCollision(current.above(2))) {
            this.tryBreakPursuitBlock(current.above(), target);
            this.tryBreakPursuitBlock(current.above(2), target);
            this.towerJumpCooldown = 8;
            return;
        }

        BlockState feetState = level.getBlockState(current);
        boolean replaceableFeet = this.canReplaceWithScaffold(feetState);
        boolean partialSupport = this.isPartialScaffoldBase(level, current, feetState);
        boolean supported = partialSupport || Block.canSupportCenter(level, current.below(), Direction.UP);
        // The feet block must be fillable (air-like, a fluid, or a partial block) and must stand
        // on a partial block or a full top face, or the slime would float.
        if (!(replaceableFeet || partialSupport) || !supported) {
            return;
        }

        this.wallClimbing = false;
        this.setNoGravity(false);
        this.pendingScaffoldPos = current.immutable();
        this.pendingScaffoldTicks = 0;
        // A 0.42 upward jump with horizontal speed cut to a quarter keeps the mob over its column
        // while it rises more than one block, which lets the pending check above pass.
        this.setDeltaMovement(this.getDeltaMovement().x * 0.25D, 0.42D, this.getDeltaMovement().z * 0.25D);
        this.towerJumpCooldown = 20;
    }

    private void buildTopExit(ServerLevel level, BlockPos current, Player target) {
        this.towerBuilding = true;
        this.bridgeBuilding = true;
        this.breakingObstacle = false;

        // The stored heading is kept while its side and the block above that side are both free;
        // otherwise the first open side is used.
        Direction escape = this.scaffoldHeading;
        if (escape == null
                || escape.getAxis().isVertical()
                || this.hasCollision(current.relative(escape))
                || this.hasCollision(current.relative(escape).above())) {
            escape = this.findOpenHorizontalDirection(current);
        }
        // With no open side, each side is broken in order and the first that becomes two blocks
        // clear is taken; if none does, nothing more happens this tick.
        if (escape == null) {
            for (Direction direction : HORIZONTAL_DIRECTIONS) {
                BlockPos side = current.relative(direction);
                this.tryBreakPursuitBlock(side, target);
                this.tryBreakPursuitBlock(side.above(), target);
                if (!this.hasCollision(side) && !this.hasCollision(side.above())) {
                    escape = direction;
                    break;
                }
            }
            if (escape == null) {
                return;
            }
        }

        this.scaffoldHeading = escape;
        BlockPos sideFeet = current.relative(escape);
        BlockPos sideSupport = sideFeet.below();
        BlockState supportState = level.getBlockState(sideSupport);
        // A missing floor under the exit spot is filled with slime, at most once per 8 ticks.
        if (this.canReplaceWithScaffold(supportState)) {
            if (this.scaffoldPlaceCooldown > 0) {
                return;
            }
            level.setBlock(sideSupport, RalvoVexMod.TEMPORARY_SLIME.defaultBlockState(), 3);
            this.scaffoldPlaceCooldown = 8;
        }

        // Once the exit spot has a full top face, the mob is pushed sideways at 0.22 with an
        // upward speed of at least 0.04 to carry it over the edge.
        if (Block.canSupportCenter(level, sideSupport, Direction.UP)) {
            Vec3 push = escape.getUnitVec3().scale(0.22D);
            this.setDeltaMovement(push.x, Math.max(this.getDeltaMovement().y, 0.04D), push.z);
        }
    }

    private void bridgeToward(ServerLevel level, Player target) {
        // Cleared at the start so the flag stays true only in a tick where this call actually
        // bridges.
        this.bridgeBuilding = false;
        if (!this.onGround() || this.isInWater() || this.isInLava()) {
            return;
        }

        double verticalGap = target.getY() - this.getY();
        Vec3 horizontal = new Vec3(target.getX() - this.getX(), 0.0D, target.getZ() - this.getZ());
        // No bridge when the target is within 0.8 blocks horizontally (0.64 is 0.8 squared) or
        // more than 0.75 blocks below.
        if (horizontal.lengthSqr() < 0.64D || verticalGap < -0.75D) {
            return;
        }

        BlockPos current = this.blockPosition();
        boolean standingOnScaffold = level.getBlockState(current.below()).is(RalvoVexMod.TEMPORARY_SLIME);
        // Bridging is needed when standing on slime or building a tower, or when the target is
        // more than 1.5 blocks higher and navigation has given up; the and binds tighter than the
        // ors.
        boolean needsAirBridge = standingOnScaffold
                || this.towerBuilding
                || target.getY() > this.getY() + 1.5D
                        && (this.getNavigation().isDone() || this.getNavigation().isStuck());
        if (!needsAirBridge) {
            return;
        }

        this.bridgeBuilding = true;
        Direction direction = this.horizontalDirection(horizontal);
        this.scaffoldHeading = direction;
        BlockPos nextFeet = current.relative(direction);
        BlockPos nextSupport = nextFeet.below();
        BlockState nextFeetState = level.getBlockState(nextFeet);
        boolean passableFeet = this.canReplaceWithScaffold(nextFeetState)
                || this.isPartialScaffoldBase(level, nextFeet, nextFeetState);
        // If the next step is blocked at foot or head height, blocks are broken only after 60
        // ticks of vertical pursuit or while in breaking mode; otherwise the mob waits.
        if ((!passableFeet && this.hasCollision(nextFeet)) || this.hasCollision(nextFeet.above())) {
            if (this.verticalPursuitTicks >= 60 || this.breakingObstacle) {
                this.tryBreakPursuitBlock(nextFeet, target);
                this.tryBreakPursuitBlock(nextFeet.above(), target);
                this.scaffoldPlaceCooldown = 8;
            }
            return;
        }

        BlockState supportState = level.getBlockState(nextSupport);
        // The floor under the next step is filled with slime, at most once per 8 ticks.
        if (this.canReplaceWithScaffold(supportState)) {
            if (this.scaffoldPlaceCooldown > 0) {
                return;
            }
            level.setBlock(nextSupport, RalvoVexMod.TEMPORARY_SLIME.defaultBlockState(), 3);
            this.scaffoldPlaceCooldown = 8;
        }
        // The push is 0.14, gentler than the 0.22 exit push, and keeps the current vertical speed.
        if (Block.canSupportCenter(level, nextSupport, Direction.UP)) {
            Vec3 push = direction.getUnitVec3().scale(0.14D);
            this.setDeltaMovement(push.x, this.getDeltaMovement().y, push.z);
        }
    }

    /**
     * Air, replaceable blocks, any block holding a fluid, trail blocks, snow layers and powder
     * snow may all be overwritten by slime scaffolding.
     */
    private boolean canReplaceWithScaffold(BlockState state) {
        return state.isAir()
                || state.canBeReplaced()
                || !state.getFluidState().isEmpty()
                || state.is(RalvoVexMod.SNAIL_TRAIL)
                || state.is(Blocks.SNOW)
                || state.is(Blocks.POWDER_SNOW);
    }

    /**
     * Counts blocks that collide but whose top is below a full block, such as a bottom slab at
     * 0.5, plus any slab or stair whatever its shape, as bases to fill in.
     */
    private boolean isPartialScaffoldBase(ServerLevel level, BlockPos pos, BlockState state) {
        VoxelShape shape = state.getCollisionShape(level, pos);
        return !shape.isEmpty()
                && (shape.max(Direction.Axis.Y) < 0.999D
                || state.getBlock() instanceof SlabBlock
                || state.getBlock() instanceof StairBlock);
    }

    private void buildWaterScaffold(ServerLevel level, Player target) {
        // Works only while in a fluid with the target more than 0.35 blocks higher and within 4
        // blocks horizontally.
        if (!this.isInWater() && !this.isInLava()
                || target.getY() <= this.getY() + 0.35D
                || target.position().subtract(this.position()).horizontalDistanceSqr() > 16.0D) {
            this.waterScaffolding = false;
            return;
        }

        this.waterScaffolding = true;
        Vec3 horizontal = new Vec3(target.getX() - this.getX(), 0.0D, target.getZ() - this.getZ());
        if (horizontal.lengthSqr() > 0.04D) {
            this.scaffoldHeading = this.horizontalDirection(horizontal);
        }

        BlockPos feet = this.blockPosition();
        boolean atFluidSurface = level.getFluidState(feet.above()).isEmpty();
        Vec3 movement = this.getDeltaMovement();
        // Upward speed is raised to 0.32 at the surface (no fluid above the feet block) and 0.11
        // below it, but never lowered.
        double waterLift = atFluidSurface ? 0.32D : 0.11D;
        if (movement.y < waterLift) {
            this.setDeltaMovement(movement.x, waterLift, movement.z);
        }

        // Slime is placed only at the surface, at most once per 6 ticks.
        if (!atFluidSurface || this.scaffoldPlaceCooldown > 0) {
            return;
        }

        // Takes the block one below the block holding the hitbox bottom: a bottom at Y 62.3 gives
        // floor 62, then block 61.
        BlockPos belowFeet = BlockPos.containing(this.getX(), Math.floor(this.getBoundingBox().minY) - 1.0D, this.getZ());
        BlockState state = level.getBlockState(belowFeet);
        if (!this.canReplaceWithScaffold(state)) {
            return;
        }

        level.setBlock(belowFeet, RalvoVexMod.TEMPORARY_SLIME.defaultBlockState(), 3);
        this.scaffoldPlaceCooldown = 6;
    }

    /**
     * True while any scaffold mode drives the velocity directly; this freezes the stall counters
     * and turns off move-control steering in tick.
     */
    private boolean usesDirectScaffoldMovement() {
        return this.towerBuilding || this.pendingScaffoldPos != null || this.waterScaffolding || this.bridgeBuilding;
    }

    /**
     * A path counts as reaching the target only if the path finder says so and its end block's
     * centre is within 1.6 blocks horizontally (2.56 is 1.6 squared) and 1.25 blocks vertically of
     * the target.
     */
    private void reportNaturalPath(Path path, Entity target) {
        BlockPos end = path == null || path.getEndNode() == null ? null : path.getEndNode().asBlockPos();
        double horizontalDistanceSqr = end == null
                ? Double.MAX_VALUE
                : Vec3.atCenterOf(end).subtract(target.position()).horizontalDistanceSqr();
        double verticalDistance = end == null ? Double.MAX_VALUE : Math.abs(end.getY() - target.getY());
        boolean reachable = path != null
                && path.canReach()
                && horizontalDistanceSqr <= 2.56D
                && verticalDistance <= 1.25D;
        this.naturalPathEvaluated = true;
        this.naturalPathAvailable = reachable;
        // A reachable path ends fallback mode at once and restarts the failure count.
        if (reachable) {
            this.naturalPathFailureTicks = 0;
            this.cancelTerrainFallback();
        }
    }

    private boolean shouldUseTerrainFallback() {
        // Fallback needs a reported path that fails and at least 20 ticks of failure.
        if (!this.naturalPathEvaluated
                || this.naturalPathAvailable
                || this.naturalPathFailureTicks < TERRAIN_FALLBACK_PATH_FAILURE_TICKS) {
            return false;
        }

        // Once set, the active flag keeps fallback on by itself until cancelTerrainFallback clears
        // it; the first time, it needs stuck navigation or stall counters past their limits.
        if (this.terrainFallbackActive
                || this.getNavigation().isStuck()
                || this.motionlessTicks >= MOTIONLESS_BREAK_TICKS
                || this.ineffectiveTicks >= INEFFECTIVE_BREAK_TICKS) {
            this.terrainFallbackActive = true;
            return true;
        }

        return false;
    }

    /**
     * Clears fallback and scaffold state but leaves the stall counters and natural-path results,
     * so shouldUseTerrainFallback can turn fallback back on.
     */
    private void cancelTerrainFallback() {
        this.terrainFallbackActive = false;
        this.breakingObstacle = false;
        this.obstacleBreakTimer = 0;
        this.wallClimbing = false;
        this.towerBuilding = false;
        this.pendingScaffoldPos = null;
        this.pendingScaffoldTicks = 0;
        this.verticalPursuitTicks = 0;
        this.descentTicks = 0;
        this.waterScaffolding = false;
        this.bridgeBuilding = false;
        this.scaffoldHeading = null;
        this.setNoGravity(false);
    }

    private void stabilizeScaffoldFacing(Player target) {
        // Outside scaffold modes the heading is dropped so the next build picks a new one.
        if (!this.usesDirectScaffoldMovement()) {
            this.scaffoldHeading = null;
            return;
        }

        if (this.scaffoldHeading == null) {
            Vec3 horizontal = new Vec3(target.getX() - this.getX(), 0.0D, target.getZ() - this.getZ());
            if (horizontal.lengthSqr() > 0.04D) {
                this.scaffoldHeading = this.horizontalDirection(horizontal);
            }
        }

        if (this.scaffoldHeading != null) {
            // Yaw, body and head are all set to the heading, so the mob stays square to its build
            // direction and does not turn toward the target mid-build.
            float yaw = this.scaffoldHeading.toYRot();
            this.setYRot(yaw);
            this.yBodyRot = yaw;
            this.yHeadRot = yaw;
        }
    }

    private boolean descendToward(ServerLevel level, Player target) {
        // Descending applies only out of fluids with the target more than 1.75 blocks below;
        // otherwise its tick counter resets.
        if (this.isInWater() || this.isInLava() || target.getY() >= this.getY() - 1.75D) {
            this.descentTicks = 0;
            return false;
        }

        // Going down cancels every upward or bridging mode.
        this.descentTicks++;
        this.towerBuilding = false;
        this.verticalPursuitTicks = 0;
        this.waterScaffolding = false;
        this.bridgeBuilding = false;
        this.pendingScaffoldPos = null;
        this.pendingScaffoldTicks = 0;
        this.wallClimbing = false;
        this.setNoGravity(false);

        BlockPos current = this.blockPosition();
        BlockPos support = current.below();
        // Standing on scaffold slime, it removes that block and drops through it.
        if (level.getBlockState(support).is(RalvoVexMod.TEMPORARY_SLIME)) {
            level.removeBlock(support, false);
            this.getNavigation().stop();
            return true;
        }

        Vec3 horizontal = new Vec3(target.getX() - this.getX(), 0.0D, target.getZ() - this.getZ());
        // If the target is more than 0.4 blocks off horizontally (0.16 is 0.4 squared), the mob
        // heads along the dominant axis; otherwise it looks for an open side to drop from.
        Direction dropDirection = horizontal.lengthSqr() > 0.16D
                ? this.horizontalDirection(horizontal)
                : this.findDropDirection(current);
        if (dropDirection != null) {
            BlockPos side = current.relative(dropDirection);
            // A side with both feet and head space gets a 0.18 push; a blocked side is broken once
            // descending has lasted 20 ticks.
            if (!this.hasCollision(side) && !this.hasCollision(side.above())) {
                Vec3 push = dropDirection.getUnitVec3().scale(0.18D);
                this.setDeltaMovement(push.x, this.getDeltaMovement().y, push.z);
            } else if (this.descentTicks >= 20) {
                this.tryBreakPursuitBlock(side, target);
                this.tryBreakPursuitBlock(side.above(), target);
            }
        }

        // After 40 ticks on the ground within 1.5 blocks of the target's X and Z (2.25 is 1.5
        // squared), it digs out its own floor.
        if (this.onGround() && this.descentTicks >= 40 && horizontal.lengthSqr() < 2.25D) {
            this.tryBreakPursuitBlock(support, target);
        }
        return true;
    }

    /**
     * Prefers an open side with no floor, so the mob falls; if every open side has a floor, the
     * first open side is returned, or null if none.
     */
    private Direction findDropDirection(BlockPos origin) {
        Direction fallback = null;
        for (Direction direction : HORIZONTAL_DIRECTIONS) {
            BlockPos side = origin.relative(direction);
            if (this.hasCollision(side) || this.hasCollision(side.above())) {
                continue;
            }
            if (!this.hasCollision(side.below())) {
                return direction;
            }
            if (fallback == null) {
                fallback = direction;
            }
        }
        return fallback;
    }

    /**
     * Picks the dominant axis, with ties going to X, so (3, 0, -5) gives NORTH and a zero vector
     * gives EAST.
     */
    private Direction horizontalDirection(Vec3 difference) {
        if (Math.abs(difference.x) >= Math.abs(difference.z)) {
            return difference.x >= 0.0D ? Direction.EAST : Direction.WEST;
        }
        return difference.z >= 0.0D ? Direction.SOUTH : Direction.NORTH;
    }

    private Direction findOpenHorizontalDirection(BlockPos origin) {
        for (Direction direction : HORIZONTAL_DIRECTIONS) {
            BlockPos side = origin.relative(direction);
            if (!this.hasCollision(side) && !this.hasCollision(side.above())) {
                return direction;
            }
        }
        return null;
    }

    /**
     * Unlike cancelTerrainFallback this resets the stall counters and baseline but leaves
     * terrainFallbackActive, wall climbing and gravity as they are.
     */
    private void resetPursuitDiagnostics() {
        this.motionlessTicks = 0;
        this.ineffectiveTicks = 0;
        this.obstacleBreakTimer = 0;
        this.breakingObstacle = false;
        this.diagnosticPosition = this.position();
        this.diagnosticTargetDistance = Double.MAX_VALUE;
        this.diagnosticTargetId = null;
        this.towerBuilding = false;
        this.pendingScaffoldPos = null;
        this.pendingScaffoldTicks = 0;
        this.verticalPursuitTicks = 0;
        this.descentTicks = 0;
        this.waterScaffolding = false;
        this.bridgeBuilding = false;
        this.scaffoldHeading = null;
    }

    private boolean retargetNearestPlayer(ServerLevel serverLevel) {
        // Picks the closest living non-spectator in this level by squared distance.
        ServerPlayer nearest = serverLevel.players().stream()
                .filter(player -> player.isAlive() && !player.isSpectator())
                .min(Comparator.comparingDouble(this::distanceToSqr))
                .orElse(null);
        if (nearest == null) {
            // With no candidate here, the first living non-spectator on the server's player list,
            // in any dimension, is taken.
            nearest = serverLevel.getServer().getPlayerList().getPlayers().stream()
                    .filter(player -> player.isAlive() && !player.isSpectator())
                    .findFirst()
                    .orElse(null);
        }

        if (nearest != null && nearest.level() != serverLevel) {
            ServerLevel destination = nearest.level();
            // X and Z are scaled by the two dimensions' coordinate scales while Y is kept, so
            // leaving the overworld for the nether turns X 800 into 100.
            double coordinateScale = DimensionType.getTeleportationScale(serverLevel.dimensionType(), destination.dimensionType());
            Vec3 scaledPosition = new Vec3(this.getX() * coordinateScale, this.getY(), this.getZ() * coordinateScale);
            Vec3 arrival = this.findSafeDimensionArrival(destination, scaledPosition);
            Entity moved = this.teleport(new TeleportTransition(
                    destination,
                    arrival,
                    Vec3.ZERO,
                    this.getYRot(),
                    this.getXRot(),
                    TeleportTransition.DO_NOTHING
            ));
            if (moved instanceof RalvoVexEntity movedSnail) {
                movedSnail.setTarget(nearest);
            }
            // Reports a dimension change even if teleport returned nothing, so tick stops for this
            // entity either way.
            return true;
        }

        // Sets the target to null when no player qualifies, which makes the chase goal stop.
        this.setTarget(nearest);
        return false;
    }

    private Vec3 findSafeDimensionArrival(ServerLevel destination, Vec3 scaledPosition) {
        // The spot is first clamped inside the destination's world border.
        BlockPos bounded = destination.getWorldBorder().clampToBounds(scaledPosition);
        int minY = destination.getMinY() + 1;
        int maxY = destination.getMaxY() - 1;
        // Preferred Y is the clamped start height, kept one block inside the build limits.
        int preferredY = Math.max(minY, Math.min(maxY, BlockPos.containing(scaledPosition).getY()));

        // The first search requires a full top face under the feet or a fluid at the feet.
        BlockPos supported = this.findDimensionArrival(destination, bounded.getX(), bounded.getZ(), preferredY, minY, maxY, true);
        if (supported != null) {
            // Arrival is 0.05 above the block bottom so the mob starts just over its floor.
            return Vec3.atBottomCenterOf(supported).add(0.0D, 0.05D, 0.0D);
        }

        // The second search accepts any two-block gap; if it has no floor and no fluid, a slime
        // block is placed under it.
        BlockPos open = this.findDimensionArrival(destination, bounded.getX(), bounded.getZ(), preferredY, minY, maxY, false);
        if (open != null) {
            BlockPos support = open.below();
            BlockState supportState = destination.getBlockState(support);
            if (!Block.canSupportCenter(destination, support, Direction.UP)
                    && supportState.getFluidState().isEmpty()
                    && this.canReplaceWithScaffold(supportState)) {
                destination.setBlock(support, RalvoVexMod.TEMPORARY_SLIME.defaultBlockState(), 3);
            }
            return Vec3.atBottomCenterOf(open).add(0.0D, 0.05D, 0.0D);
        }

        // Without any gap in range, the mob arrives at the clamped column at the preferred height.
        return Vec3.atBottomCenterOf(new BlockPos(bounded.getX(), preferredY, bounded.getZ()));
    }

    private BlockPos findDimensionArrival(
            ServerLevel destination,
            int centerX,
            int centerZ,
            int preferredY,
            int minY,
            int maxY,
            boolean requireSupport
    ) {
        // Searches heights preferred, +1, -1, +2, -2 and so on, checking above before below at
        // each distance, until both limits are passed.
        int verticalRange = maxY - minY;
        for (int offsetY = 0; offsetY <= verticalRange; offsetY++) {
            int above = preferredY + offsetY;
            if (above <= maxY) {
                BlockPos found = this.findDimensionArrivalAtY(destination, centerX, centerZ, above, requireSupport);
                if (found != null) {
                    return found;
                }
            }

            int below = preferredY - offsetY;
            if (offsetY > 0 && below >= minY) {
                BlockPos found = this.findDimensionArrivalAtY(destination, centerX, centerZ, below, requireSupport);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private BlockPos findDimensionArrivalAtY(
            ServerLevel destination,
            int centerX,
            int centerZ,
            int y,
            boolean requireSupport
    ) {
        // Searches square rings of radius 0 to 4, at most 81 columns, nearest ring first.
        for (int radius = 0; radius <= 4; radius++) {
            for (int offsetX = -radius; offsetX <= radius; offsetX++) {
                for (int offsetZ = -radius; offsetZ <= radius; offsetZ++) {
                    // Inside a ring only perimeter cells are tried, since inner cells were covered
                    // by smaller radii.
                    if (radius > 0 && Math.abs(offsetX) != radius && Math.abs(offsetZ) != radius) {
                        continue;
                    }
                    BlockPos feet = new BlockPos(centerX + offsetX, y, centerZ + offsetZ);
                    if (!destination.getWorldBorder().isWithinBounds(feet)) {
                        continue;
                    }
                    // Both the feet and head blocks must have no collision, or the mob would
                    // arrive inside a block.
                    if (!destination.getBlockState(feet).getCollisionShape(destination, feet).isEmpty()
                            || !destination.getBlockState(feet.above()).getCollisionShape(destination, feet.above()).isEmpty()) {
                        continue;
                    }
                    BlockPos support = feet.below();
                    if (!requireSupport
                            || Block.canSupportCenter(destination, support, Direction.UP)
                            || !destination.getBlockState(feet).getFluidState().isEmpty()) {
                        return feet;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Damage is never applied, since this always returns false; a player who hits it directly
        // with an empty main hand is killed.
        if (source.getDirectEntity() instanceof ServerPlayer player && player.getMainHandItem().isEmpty()) {
            this.killPlayer(player);
        }
        return false;
    }

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return true;
    }

    @Override
    public boolean canBeAffected(MobEffectInstance effect) {
        return false;
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    private void killPlayer(ServerPlayer player) {
        // Grants the mod's caught advancement if the server has it loaded, then kills the player.
        AdvancementHolder advancement = player.level().getServer().getAdvancements().get(RalvoVexMod.id("caught"));
        if (advancement != null) {
            player.getAdvancements().award(advancement, "caught");
        }
        player.kill(player.level());
    }

    private void attackIfClose(Player target) {
        // Kills within 1.6 blocks (2.56 is 1.6 squared) only when the mob can see the target.
        if (target instanceof ServerPlayer serverPlayer
                && target.isAlive()
                && this.distanceToSqr(target) <= 2.56D
                && this.getSensing().hasLineOfSight(target)) {
            this.killPlayer(serverPlayer);
        }
    }

    private boolean breakToward(Entity target) {
        // Does nothing while on cooldown.
        if (this.breakCooldown > 0 || target == null) {
            return false;
        }

        Vec3 destination = target.position();
        // While a path is active, it aims at the next path node rather than the target itself.
        if (this.getNavigation().getPath() != null && !this.getNavigation().getPath().isDone()) {
            destination = Vec3.atCenterOf(this.getNavigation().getPath().getNextNodePos());
        }
        Vec3 direction = destination.subtract(this.position());
        // With less than 0.1 blocks of horizontal offset, it breaks straight up (two blocks) or
        // down (one block) when the target is more than 0.75 blocks above or below.
        if (direction.horizontalDistanceSqr() < 0.01D) {
            boolean brokeVertical = false;
            if (target.getY() > this.getY() + 0.75D) {
                brokeVertical |= this.tryBreakPursuitBlock(this.blockPosition().above(), target);
                brokeVertical |= this.tryBreakPursuitBlock(this.blockPosition().above(2), target);
            } else if (target.getY() < this.getY() - 0.75D) {
                brokeVertical |= this.tryBreakPursuitBlock(this.blockPosition().below(), target);
            }
            if (brokeVertical) {
                this.breakCooldown = BREAK_COOLDOWN_TICKS;
            }
            return brokeVertical;
        }

        direction = direction.normalize();
        // Steps one block along the dominant axis: a direction of (0.6, 0, -0.8) gives stepX 0 and
        // stepZ -1.
        int stepX = Math.abs(direction.x) >= Math.abs(direction.z) ? (direction.x > 0.0D ? 1 : -1) : 0;
        int stepZ = stepX == 0 ? (direction.z > 0.0D ? 1 : -1) : 0;
        BlockPos base = this.blockPosition().offset(stepX, 0, stepZ);

        boolean brokeAny = false;
        // Breaks both the foot and head blocks on that side so the mob fits through.
        for (int y = 0; y <= 1; y++) {
            brokeAny |= this.tryBreakPursuitBlock(base.above(y), target);
        }
        // With the target more than 1.5 blocks higher it also clears the two blocks overhead.
        if (target.getY() > this.getY() + 1.5D) {
            brokeAny |= this.tryBreakPursuitBlock(this.blockPosition().above(), target);
            brokeAny |= this.tryBreakPursuitBlock(this.blockPosition().above(2), target);
        }

        if (brokeAny) {
            this.breakCooldown = BREAK_COOLDOWN_TICKS;
        }
        return brokeAny;
    }

    /**
     * The target argument is not used; every call goes straight to tryBreak.
     */
    private boolean tryBreakPursuitBlock(BlockPos pos, Entity target) {
        return this.tryBreak(pos);
    }

    private boolean tryBreak(BlockPos pos) {
        BlockState state = this.level().getBlockState(pos);
        // Air, wither-immune blocks and the listed portal, command, structure and boundary blocks
        // are never broken.
        if (state.isAir()
                || state.is(BlockTags.WITHER_IMMUNE)
                || state.is(Blocks.BEDROCK)
                || state.is(Blocks.BARRIER)
                || state.is(Blocks.END_PORTAL)
                || state.is(Blocks.END_PORTAL_FRAME)
                || state.is(Blocks.NETHER_PORTAL)
                || state.is(Blocks.COMMAND_BLOCK)
                || state.is(Blocks.CHAIN_COMMAND_BLOCK)
                || state.is(Blocks.REPEATING_COMMAND_BLOCK)
                || state.is(Blocks.STRUCTURE_BLOCK)
                || state.is(Blocks.JIGSAW)) {
            return false;
        }

        // Scaffold slime is removed without dropping anything.
        if (state.is(RalvoVexMod.TEMPORARY_SLIME)) {
            return this.level().removeBlock(pos, false);
        }

        // A negative destroy speed marks a block that cannot be broken at all.
        if (state.getDestroySpeed(this.level(), pos) < 0.0F) {
            return false;
        }

        // Blocks without collision are left alone except snow layers and powder snow, which slow
        // the mob without blocking it.
        if (state.getCollisionShape(this.level(), pos).isEmpty() && !state.is(Blocks.SNOW) && !state.is(Blocks.POWDER_SNOW)) {
            return false;
        }

        // Destroys the block without drops and names the mob as the breaker.
        return this.level().destroyBlock(pos, false, this);
    }

    private void leaveTrail(ServerLevel level) {
        BlockPos trailPos = this.blockPosition();
        // Skips the block it last trailed and any block that is not air.
        if (trailPos.equals(this.lastTrailPos) || !level.getBlockState(trailPos).isAir()) {
            return;
        }

        // The trail goes down only on a full top face, so it never floats.
        if (!Block.canSupportCenter(level, trailPos.below(), Direction.UP)) {
            return;
        }

        level.setBlock(trailPos, RalvoVexMod.SNAIL_TRAIL.defaultBlockState(), 3);
        this.lastTrailPos = trailPos.immutable();
    }

    private void climbToward(Player target) {
        // Tower building takes priority over climbing and turns gravity back on.
        if (this.towerBuilding) {
            this.wallClimbing = false;
            this.setNoGravity(false);
            return;
        }

        if (this.isInWater() || this.isInLava() || target.getY() <= this.getY() + 0.1D) {
            this.wallClimbing = false;
            this.setNoGravity(false);
            return;
        }

        // Once climbing, a solid block below a side also counts as a surface, so the mob keeps
        // going over the top edge instead of letting go.
        Direction surface = this.findClimbSurface(this.wallClimbing);
        boolean navigationBlocked = this.horizontalCollision || this.getNavigation().isStuck() || this.getNavigation().isDone();
        // Climbing starts only when movement is blocked, and continues only while a surface stays
        // beside it.
        if (surface == null || !(this.wallClimbing || navigationBlocked)) {
            this.wallClimbing = false;
            this.setNoGravity(false);
            return;
        }

        this.wallClimbing = true;
        this.setNoGravity(true);
        Vec3 movement = this.getDeltaMovement();
        Vec3 wallPull = surface.getUnitVec3().scale(0.025D);
        // With gravity off it rises at a steady 0.136 per tick, horizontal speed damped to 75%
        // plus a 0.025 pull toward the wall.
        this.setDeltaMovement(movement.x * 0.75D + wallPull.x, 0.136D, movement.z * 0.75D + wallPull.z);
        this.resetFallDistance();
    }

    /**
     * Returns the first side whose foot or head neighbor collides, or null when no side does.
     */
    private Direction findClimbSurface(boolean allowMantleSurface) {
        BlockPos origin = this.blockPosition();
        for (Direction direction : HORIZONTAL_DIRECTIONS) {
            BlockPos side = origin.relative(direction);
            if (this.hasCollision(side)
                    || this.hasCollision(side.above())
                    || allowMantleSurface && this.hasCollision(side.below())) {
                return direction;
            }
        }
        return null;
    }

    private boolean hasCollision(BlockPos pos) {
        return !this.level().getBlockState(pos).getCollisionShape(this.level(), pos).isEmpty();
    }

    private static final class RelentlessChaseGoal extends Goal {
        private final RalvoVexEntity snail;
        private int repathCooldown;

        private RelentlessChaseGoal(RalvoVexEntity snail) {
            this.snail = snail;
            // Claims movement and looking, so no other goal can steer the mob while a live target
            // exists.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return this.snail.getTarget() != null && this.snail.getTarget().isAlive();
        }

        @Override
        public boolean canContinueToUse() {
            return this.canUse();
        }

        @Override
        public void start() {
            this.repathCooldown = 0;
        }

        @Override
        public void tick() {
            LivingEntity target = this.snail.getTarget();
            if (target == null) {
                return;
            }

            this.snail.getLookControl().setLookAt(target, 30.0F, 30.0F);
            boolean usingTerrainFallback = this.snail.terrainFallbackActive;
            // The cooldown drops each tick; planning is skipped while it is positive and either
            // fallback is on or navigation still has a path, so a finished path is replaced early.
            if (--this.repathCooldown > 0 && (usingTerrainFallback || !this.snail.getNavigation().isDone())) {
                if (usingTerrainFallback) {
                    // In fallback mode navigation is held stopped so it does not fight the
                    // move-control steering in tick.
                    this.snail.getNavigation().stop();
                }
                return;
            }

            // A fresh path is still planned in fallback mode, since only a reachable path reported
            // here can end fallback.
            Path path = this.snail.getNavigation().createPath(target, 0);
            this.snail.reportNaturalPath(path, target);
            boolean stillUsingTerrainFallback = this.snail.terrainFallbackActive;
            boolean foundPath = !stillUsingTerrainFallback
                    && path != null
                    && this.snail.getNavigation().moveTo(path, CHASE_SPEED);
            if (stillUsingTerrainFallback) {
                this.snail.getNavigation().stop();
            }
            // Re-plans after 10 ticks when a path was started and after 20 when none was.
            this.repathCooldown = foundPath ? 10 : 20;
        }
    }
}
