// Stand-in for Minecraft's LookControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.*;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    /**
     * Sets head yaw at once, ignoring both limits.
     */
    public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
        this.mob.yHeadRot = (float) Math.toDegrees(Math.atan2(entity.getZ() - this.mob.getZ(), entity.getX() - this.mob.getX())) - 90.0F;
    }
}
