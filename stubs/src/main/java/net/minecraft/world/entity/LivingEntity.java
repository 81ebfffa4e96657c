// Stand-in for Minecraft's LivingEntity: health, attributes, travel.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private ItemStack mainHandItem = ItemStack.EMPTY;
    public float yBodyRot;
    public float yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = AttributeSupplier.getDefault(type);
        this.health = (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.STEP_HEIGHT);
    }

    public double getAttributeValue(Attributes attribute) { return this.attributes.getValue(attribute); }
    public float getHealth() { return this.health; }
    @Override
    public boolean isAlive() { return super.isAlive() && this.health > 0.0F; }
    public ItemStack getMainHandItem() { return this.mainHandItem; }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { this.mainHandItem = stack; }

    /**
     * Subtracts and clamps at zero with no armor, damage cooldown, knockback or death handling,
     * all of which the game applies.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (this.isInvulnerableTo(level, source)) {
            return false;
        }
        this.health = Math.max(0.0F, this.health - amount);
        return true;
    }

    @Override
    public void kill(ServerLevel level) { this.health = 0.0F; super.kill(level); }
    public boolean canBeAffected(MobEffectInstance effect) { return true; }
    @Override
    protected double maxUpStep() { return this.getAttributeValue(Attributes.STEP_HEIGHT); }
    @Override
    public void tick() {
        super.tick();
        if (this.isInWater()) {
            this.setAirSupply(this.getAirSupply() - 1);
        }
        this.serverAiStep();
        this.travel();
    }

    protected void serverAiStep() {}

    protected void travel() {
        boolean inFluid = this.isInWater() || this.isInLava();
        this.move(this.getDeltaMovement());
        Vec3 velocity = this.getDeltaMovement();
        // Water and lava both damp by 0.8 with no gravity here; the game damps lava harder and
        // keeps some gravity in both.
        if (inFluid) {
            this.setDeltaMovement(velocity.scale(0.8D));
            return;
        }
        double friction = this.onGround ? 0.546D : 0.91D;
        double dy = this.isNoGravity() ? velocity.y * 0.98D : (velocity.y - 0.08D) * 0.98D;
        this.setDeltaMovement(velocity.x * friction, dy, velocity.z * friction);
    }
}
