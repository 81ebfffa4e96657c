// Stand-in for Minecraft's SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(Properties properties) { super(properties); this.type = properties.spawnEgg; }

    public Entity useOn(ServerLevel level, BlockPos clickedPos, Direction clickedFace) {
        return this.type.spawn(level, clickedPos.relative(clickedFace), EntitySpawnReason.SPAWN_ITEM_USE);
    }
}
