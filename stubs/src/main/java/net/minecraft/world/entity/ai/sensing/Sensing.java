// Stand-in for Minecraft's Sensing: stepped line of sight.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    /**
     * Recomputed on every call; Minecraft's Sensing caches each target's answer until its next
     * tick.
     */
    public boolean hasLineOfSight(Entity target) {
        if (target.level() != this.mob.level()) {
            return false;
        }
        Vec3 from = this.mob.getEyePosition();
        Vec3 ray = target.getEyePosition().subtract(from);
        int steps = Math.max(1, (int) Math.ceil(ray.length() / 0.1D));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(ray.scale(i / (double) steps));
            if (this.mob.level().getBlockCollisions(new AABB(point.x, point.y, point.z, point.x, point.y, point.z)).stream().anyMatch(box -> box.contains(point))) {
                return false;
            }
        }
        return true;
    }
}
