/*
 * Drives a TestHost server tick by tick and checks how the RalvoVexEntity held as snail moves and
 * lays trail, and what the trail and temporary slime blocks are like. Each test builds a small
 * scene in the overworld by setting or removing blocks and spawning a player or snails through
 * TestHost. It then calls tickServer a set number of times and asserts on block states or entity
 * state at exact tick counts.
 */
package dev.ralvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ralvovex.block.TemporarySlimeBlock;
import dev.ralvovex.entity.RalvoVexEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class TrailSwimScaffoldTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = this.server.overworld();

    @Test
    void swimsTowardThePlayerWithinTheSpeedCapsKeepingFullAir() {
        // Fills a water slab over x 0 to 12, y 58 to 63 and z 0, so the snail at y 61 and the
        // player at y 59 both start submerged.
        for (int x = 0; x <= 12; x++) {
            for (int y = 58; y <= 63; y++) {
                this.level.setBlock(new BlockPos(x, y, 0), Blocks.WATER.defaultBlockState(), 3);
            }
        }
        ServerPlayer player = TestHost.player(this.level, 10.5D, 59.0D, 0.5D);
        RalvoVexEntity snail = TestHost.snail(this.level, 0.5D, 61.0D, 0.5D);
        // This starts far above both caps, so the check after the first tick passes only if the
        // speed is clamped, not merely never raised.
        snail.setDeltaMovement(1.0D, -1.0D, 0.0D);
        // The loop ends once the player dies; at 0.09 per tick, the 10 blocks from x 0.5 to 10.5
        // take at least about 111 ticks, inside the 200 the final assertion allows.
        for (int tick = 0; tick < 200 && player.isAlive(); tick++) {
            this.server.tickServer();
            Vec3 speed = snail.getDeltaMovement();
            // The 1.0E-9 slack absorbs floating-point error when the horizontal length sits
            // exactly on the 0.09 cap.
            assertTrue(Math.sqrt(speed.horizontalDistanceSqr()) <= 0.09D + 1.0E-9D && Math.abs(speed.y) <= 0.055D);
            assertEquals(snail.getMaxAirSupply(), snail.getAirSupply());
        }
        assertFalse(player.isAlive());
    }

    @Test
    void leavesATrailEvery8TicksInTheBlockItWalksThrough() {
        TestHost.player(this.level, 30.5D, 64.0D, 0.5D);
        RalvoVexEntity snail = TestHost.snail(this.level, 0.5D, 64.0D, 0.5D);
        // Seven ticks leave the snail's block empty and the eighth lays the first trail; eight
        // more ticks must lay the next one in a different block.
        TestHost.tick(this.server, 7);
        assertTrue(this.level.getBlockState(snail.blockPosition()).isAir());
        this.server.tickServer();
        BlockPos first = snail.blockPosition();
        assertTrue(this.level.getBlockState(first).is(RalvoVexMod.SNAIL_TRAIL));
        TestHost.tick(this.server, 8);
        assertNotEquals(first, snail.blockPosition());
        assertTrue(this.level.getBlockState(snail.blockPosition()).is(RalvoVexMod.SNAIL_TRAIL));
    }

    @Test
    void trailGoesOnlyIntoAirOverASolidTopAndNeverTwiceInOneBlock() {
        BlockPos overhang = new BlockPos(1, 64, 0);
        BlockPos solid = new BlockPos(0, 64, 5);
        BlockPos water = new BlockPos(0, 64, 10);
        // Clearing the block below leaves the overhang cell with no solid top.
        this.level.removeBlock(overhang.below(), false);
        this.level.setBlock(water, Blocks.WATER.defaultBlockState(), 3);
        // 1.05 floors to block x 1, so this snail's block is the overhang cell.
        TestHost.snail(this.level, 1.05D, 64.0D, 0.5D);
        TestHost.snail(this.level, 0.5D, 64.0D, 5.5D);
        TestHost.snail(this.level, 0.5D, 64.0D, 10.5D);
        TestHost.tick(this.server, 8);
        assertTrue(this.level.getBlockState(solid).is(RalvoVexMod.SNAIL_TRAIL));
        assertTrue(this.level.getBlockState(overhang).isAir());
        assertTrue(this.level.getBlockState(water).is(Blocks.WATER));
        // Removing the first trail and waiting a full interval again shows the snail lays no
        // second trail in a block it already marked.
        this.level.removeBlock(solid, false);
        TestHost.tick(this.server, 8);
        assertTrue(this.level.getBlockState(solid).isAir());
    }

    @Test
    void trailIsThinPassableReplaceableAndBreaksInstantly() {
        BlockState trail = RalvoVexMod.SNAIL_TRAIL.defaultBlockState();
        BlockPos pos = new BlockPos(0, 64, 0);
        assertTrue(trail.getCollisionShape(this.level, pos).isEmpty());
        assertEquals(0.0F, trail.getDestroySpeed(this.level, pos));
        assertTrue(trail.canBeReplaced());
        assertEquals(1.0D / 16.0D, trail.getShape(this.level, pos).max(Direction.Axis.Y));
    }

    @Test
    void temporarySlimeRemovesItselfAfterItsLifetime() {
        BlockPos pos = new BlockPos(0, 64, 0);
        this.level.setBlock(pos, RalvoVexMod.TEMPORARY_SLIME.defaultBlockState(), 3);
        // One tick short of the lifetime the block must still be there, and the next tick must
        // remove it.
        TestHost.tick(this.server, TemporarySlimeBlock.LIFETIME_TICKS - 1);
        assertTrue(this.level.getBlockState(pos).is(RalvoVexMod.TEMPORARY_SLIME));
        this.server.tickServer();
        assertTrue(this.level.getBlockState(pos).isAir());
    }
}
