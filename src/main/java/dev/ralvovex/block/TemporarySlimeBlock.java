package dev.ralvovex.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Scaffold the snail places to tower, bridge and rise out of fluid. Each block removes itself a
 * while after it is placed, so the snail's building does not stay in the world.
 */
public final class TemporarySlimeBlock extends Block {
    /**
     * In ticks: 600 is 30 seconds. A tower rises one block per 20-tick jump, so the lowest block
     * lasts until a 30-block tower is done.
     */
    public static final int LIFETIME_TICKS = 600;

    public TemporarySlimeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        level.scheduleTick(pos, this, LIFETIME_TICKS);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.removeBlock(pos, false);
    }
}
