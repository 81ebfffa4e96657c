// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.control.*;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathType;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected int xpReward;
    private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(Map.of(PathType.LAVA, -1.0F, PathType.POWDER_SNOW, -1.0F));
    private final MoveControl moveControl = new MoveControl(this);
    private final LookControl lookControl = new LookControl(this);
    private final Sensing sensing = new Sensing(this);
    private final PathNavigation navigation;
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = this.createNavigation(level);
        this.registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0D); }
    protected PathNavigation createNavigation(Level level) { return new PathNavigation(this, level); }
    protected void registerGoals() {}
    public LivingEntity getTarget() { return this.target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public PathNavigation getNavigation() { return this.navigation; }
    public MoveControl getMoveControl() { return this.moveControl; }
    public LookControl getLookControl() { return this.lookControl; }
    public Sensing getSensing() { return this.sensing; }
    public void setPersistenceRequired() { this.persistenceRequired = true; }
    public boolean removeWhenFarAway(double distanceToClosestPlayer) { return !this.persistenceRequired; }
    public void setPathfindingMalus(PathType type, float malus) { this.pathfindingMalus.put(type, malus); }
    /**
     * Other path types cost 0 here; the game falls back to each type's own malus, such as 8 for
     * water.
     */
    public float getPathfindingMalus(PathType type) { return this.pathfindingMalus.getOrDefault(type, 0.0F); }
    @Override
    protected void serverAiStep() { this.goalSelector.tick(); this.navigation.tick(); this.moveControl.tick(); }
}
