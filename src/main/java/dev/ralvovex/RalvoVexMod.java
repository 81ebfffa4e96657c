/*
 * Creates, as static singletons, the mod's two blocks, the snail entity type and two items, and
 * gives each a registry key built from id() under the "ralvovex" namespace. Nothing is registered
 * here: RalvoVexFabric registers these same objects later under matching ids.
 */
package dev.ralvovex;

import dev.ralvovex.block.SnailTrailBlock;
import dev.ralvovex.block.TemporarySlimeBlock;
import dev.ralvovex.entity.RalvoVexEntity;
import dev.ralvovex.item.SnailTrackerItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class RalvoVexMod {
    public static final String MOD_ID = "ralvovex";

    /**
     * Replaceable with no collision and instant breaking, so entities pass through the trail and
     * placing a block in its space overwrites it.
     */
    public static final Block SNAIL_TRAIL = new SnailTrailBlock(BlockBehaviour.Properties.of()
            .setId(ResourceKey.create(Registries.BLOCK, id("snail_trail")))
            .replaceable()
            .noCollision()
            .noOcclusion()
            .instabreak()
            .sound(SoundType.SLIME_BLOCK));

    public static final Block TEMPORARY_SLIME = new TemporarySlimeBlock(BlockBehaviour.Properties.of()
            .setId(ResourceKey.create(Registries.BLOCK, id("temporary_slime")))
            .strength(0.4F)
            .noOcclusion()
            .sound(SoundType.SLIME_BLOCK));

    /**
     * Hitbox is 0.9 wide and 0.62 tall, and movement updates are sent to clients every 2 ticks.
     */
    public static final EntityType<RalvoVexEntity> IMMORTAL_SNAIL = EntityType.Builder
            .of(RalvoVexEntity::new, MobCategory.CREATURE)
            .sized(0.9F, 0.62F)
            .clientTrackingRange(256)
            .updateInterval(2)
            .build(ResourceKey.create(Registries.ENTITY_TYPE, id("immortal_snail")));

    /**
     * Static fields initialise in source order, so this spawn egg must stay below IMMORTAL_SNAIL
     * or it would read a null entity type.
     */
    public static final Item IMMORTAL_SNAIL_SPAWN_EGG = new SpawnEggItem(new Item.Properties()
            .setId(ResourceKey.create(Registries.ITEM, id("immortal_snail_spawn_egg")))
            .spawnEgg(IMMORTAL_SNAIL));

    public static final Item SNAIL_TRACKER = new SnailTrackerItem(new Item.Properties()
            .setId(ResourceKey.create(Registries.ITEM, id("snail_tracker")))
            .stacksTo(1)
            .rarity(Rarity.RARE));

    private RalvoVexMod() {}

    /**
     * Namespaces a path under MOD_ID; for example, id("snail_trail") gives ralvovex:snail_trail.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
