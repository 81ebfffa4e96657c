// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return VoxelShape.BLOCK; }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.properties.hasCollision ? this.getShape(state, level, pos, context) : VoxelShape.EMPTY;
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    public static class Properties {
        boolean replaceable;
        boolean hasCollision = true;
        float destroySpeed;
        FluidState fluid = FluidState.EMPTY;

        public static Properties of() { return new Properties(); }
        /**
         * setId, noOcclusion and sound keep nothing here, while Minecraft's Properties records
         * them.
         */
        public Properties setId(ResourceKey<Block> id) { return this; }
        public Properties replaceable() { this.replaceable = true; return this; }
        public Properties noCollision() { this.hasCollision = false; return this; }
        public Properties noOcclusion() { return this; }
        public Properties instabreak() { return this.strength(0.0F); }
        /**
         * Sets only the destroy time; Minecraft's one-argument strength also sets explosion
         * resistance to the same value.
         */
        public Properties strength(float destroySpeed) { this.destroySpeed = destroySpeed; return this; }
        public Properties sound(SoundType sound) { return this; }

        public Properties liquid(FluidState fluid) {
            this.fluid = fluid;
            return this.noCollision().replaceable().strength(100.0F);
        }
    }
}
