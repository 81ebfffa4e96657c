// Stand-in for Minecraft's BlockState: one state a block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.*;

public final class BlockState {
    /**
     * Holds only a block, with no property values such as facing; Minecraft's states carry those.
     */
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return this.block; }
    public boolean is(Block other) { return this.block == other; }
    public boolean is(TagKey<Block> tag) { return tag.values().contains(this.block); }
    /**
     * Only AIR counts; in Minecraft cave air and void air are air too.
     */
    public boolean isAir() { return this.block == Blocks.AIR; }
    public boolean canBeReplaced() { return this.block.properties.replaceable; }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return this.block.properties.destroySpeed; }
    public FluidState getFluidState() { return this.block.properties.fluid; }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return this.block.getShape(this, level, pos, CollisionContext.empty()); }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return this.block.getCollisionShape(this, level, pos, CollisionContext.empty());
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        this.block.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) { this.block.tick(this, level, pos, random); }
}
