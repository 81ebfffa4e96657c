// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;

public final class BlockTags {
    /**
     * Fixed here, not loaded from data packs.
     */
    public static final TagKey<Block> WITHER_IMMUNE = new TagKey<>(Identifier.withDefaultNamespace("wither_immune"), Set.of(
            Blocks.BARRIER, Blocks.BEDROCK, Blocks.END_PORTAL, Blocks.END_PORTAL_FRAME, Blocks.COMMAND_BLOCK,
            Blocks.REPEATING_COMMAND_BLOCK, Blocks.CHAIN_COMMAND_BLOCK, Blocks.STRUCTURE_BLOCK, Blocks.JIGSAW, Blocks.REINFORCED_DEEPSLATE));
}
