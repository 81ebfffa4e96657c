// Stand-in for Minecraft's SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(Properties properties) { super(properties); this.type = properties.spawnEgg; }

    public Entity useOn(ServerLevel level, BlockPos clickedPos, Direction clickedFace) {
        // Always uses the neighbouring block; Minecraft spawns inside the clicked block when that
        // block lacks collision.
        BlockPos pos = clickedPos.relative(clickedFace);
        Entity entity = this.type.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        entity.snapTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, 0.0F, 0.0F);
        level.addFreshEntity(entity);
        return entity;
    }
}
