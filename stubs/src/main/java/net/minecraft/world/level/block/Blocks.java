// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    public static final Block AIR = new Block(Properties.of().noCollision().replaceable());
    public static final Block STONE = new Block(Properties.of().strength(1.5F));
    public static final Block STONE_SLAB = new SlabBlock(Properties.of().strength(2.0F));
    public static final Block STONE_STAIRS = new StairBlock(Properties.of().strength(1.5F));
    public static final Block WATER = new Block(Properties.of().liquid(FluidState.WATER));
    public static final Block LAVA = new Block(Properties.of().liquid(FluidState.LAVA));
    /**
     * Snow never collides here; in Minecraft a snow layer's collision grows with its layer count.
     */
    public static final Block SNOW = new Block(Properties.of().noCollision().replaceable().strength(0.1F));
    /**
     * Powder snow never collides here; Minecraft lets some entities, such as ones in leather
     * boots, stand on it.
     */
    public static final Block POWDER_SNOW = new Block(Properties.of().noCollision().strength(0.25F));
    public static final Block BEDROCK = unbreakable(Properties.of());
    public static final Block BARRIER = unbreakable(Properties.of());
    public static final Block END_PORTAL = unbreakable(Properties.of().noCollision());
    public static final Block END_PORTAL_FRAME = unbreakable(Properties.of());
    public static final Block NETHER_PORTAL = unbreakable(Properties.of().noCollision());
    public static final Block COMMAND_BLOCK = unbreakable(Properties.of());
    public static final Block CHAIN_COMMAND_BLOCK = unbreakable(Properties.of());
    public static final Block REPEATING_COMMAND_BLOCK = unbreakable(Properties.of());
    public static final Block STRUCTURE_BLOCK = unbreakable(Properties.of());
    public static final Block JIGSAW = unbreakable(Properties.of());
    public static final Block REINFORCED_DEEPSLATE = new Block(Properties.of().strength(55.0F));

    private static Block unbreakable(Properties properties) { return new Block(properties.strength(-1.0F)); }
}
