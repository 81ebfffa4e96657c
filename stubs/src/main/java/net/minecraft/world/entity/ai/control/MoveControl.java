// Stand-in for Minecraft's MoveControl: one-tick steering.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    private final Mob mob;
    private double wantedX;
    private double wantedZ;
    private double speedModifier;
    private boolean hasWanted;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.hasWanted = true;
    }

    public void tick() {
        if (!this.hasWanted) {
            return;
        }
        this.hasWanted = false;
        double dx = this.wantedX - this.mob.getX();
        double dz = this.wantedZ - this.mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 1.0E-4D) {
            return;
        }
        // Pushes velocity toward the target and turns at once; the game sets a walking speed and
        // turns at most 90 degrees a tick.
        double acceleration = this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        if (this.mob.isInWater() || this.mob.isInLava()) {
            acceleration *= 0.02D;
        }
        acceleration = Math.min(acceleration, distance);
        this.mob.setDeltaMovement(this.mob.getDeltaMovement().add(dx / distance * acceleration, 0.0D, dz / distance * acceleration));
        this.mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        this.mob.yBodyRot = this.mob.getYRot();
    }
}
