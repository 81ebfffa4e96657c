// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    /**
     * Only the direct entity is kept.
     */
    private final Entity directEntity;

    public DamageSource(Entity directEntity) { this.directEntity = directEntity; }
    public Entity getDirectEntity() { return this.directEntity; }
}
