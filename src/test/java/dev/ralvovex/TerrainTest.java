/*
 * Checks how the snail gets through terrain toward a player: breaking walls, climbing, towering
 * and bridging on temporary slime, cutting away a player's support, descending, stepping off
 * ledges and rising out of water. Each test builds a small structure with fill, places a player
 * and the snail, ticks a set number of times and then reads blocks with is. Tick counts in the
 * asserts are the windows in which each action is expected.
 */
package dev.ralvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ralvovex.entity.RalvoVexEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.Test;

class TerrainTest {
    /**
     * Short alias for the temporary slime block the snail builds with.
     */
    private static final Block SLIME = RalvoVexMod.TEMPORARY_SLIME;
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = this.server.overworld();

    @Test
    void breaksThroughAWallThenDropsTheFallbackOnceAPathReaches() {
        // A stone wall two high at x 3 blocks the way to the player at x 12.5. Within 45 ticks
        // both stones are broken with no path set, and 10 ticks later a path exists again.
        this.fill(Blocks.STONE, 3, 64, 0, 3, 65, 0);
        TestHost.player(this.level, 12.5D, 64.0D, 0.5D);
        RalvoVexEntity snail = TestHost.snail(this.level, 0.5D, 64.0D, 0.5D);
        TestHost.tick(this.server, 45);
        assertTrue(this.is(Blocks.AIR, 3, 64, 0) && this.is(Blocks.AIR, 3, 65, 0));
        assertNull(snail.getNavigation().getPath());
        TestHost.tick(this.server, 10);
        assertNotNull(snail.getNavigation().getPath());
    }

    @Test
    void climbsAWallWithGravityOff() {
        // A bedrock column from y 64 to 68 cannot be broken, so the snail must climb. Gravity
        // stays on through tick 39, is off by tick 60 with the snail above y 66, and the player on
        // top dies by tick 100.
        this.fill(Blocks.BEDROCK, 3, 64, 0, 3, 68, 0);
        ServerPlayer player = TestHost.player(this.level, 3.5D, 69.0D, 0.5D);
        RalvoVexEntity snail = TestHost.snail(this.level, 0.5D, 64.0D, 0.5D);
        TestHost.tick(this.server, 39);
        assertFalse(snail.isNoGravity());
        TestHost.tick(this.server, 21);
        assertTrue(snail.isNoGravity() && snail.getY() > 66.0D);
        TestHost.tick(this.server, 40);
        assertFalse(player.isAlive());
    }

    @Test
    void towersOnSlimeThenBuildsAnExitSideways() {
        // The player floats 3 blocks straight above the snail, so it must tower. After 70 ticks
        // there is slime under its start at (0, 64, 0) and one block to the side at (0, 64, -1).
        TestHost.player(this.level, 0.5D, 67.0D, 0.5D);
        TestHost.snail(this.level, 0.5D, 64.0D, 0.5D);
        TestHost.tick(this.server, 70);
        assertTrue(this.is(SLIME, 0, 64, 0) && this.is(SLIME, 0, 64, -1));
    }

    @Test
    void cutsThePlayersSupportFromUnderButNeverAProtectedBlock() {
        // A 3 by 3, two-high bedrock box with its centre at y 64 hollowed out holds the snail; the
        // player stands on the centre block at y 65, which is swapped for each candidate below.
        this.fill(Blocks.BEDROCK, -1, 64, -1, 1, 65, 1);
        this.fill(Blocks.AIR, 0, 64, 0, 0, 64, 0);
        TestHost.player(this.level, 0.5D, 66.0D, 0.5D);
        TestHost.snail(this.level, 0.5D, 64.0D, 0.5D);
        TestHost.tick(this.server, 60);
        for (Block block : new Block[] {Blocks.BEDROCK, Blocks.BARRIER, Blocks.END_PORTAL_FRAME, Blocks.COMMAND_BLOCK,
                Blocks.CHAIN_COMMAND_BLOCK, Blocks.REPEATING_COMMAND_BLOCK, Blocks.STRUCTURE_BLOCK, Blocks.JIGSAW,
                Blocks.REINFORCED_DEEPSLATE, new Block(BlockBehaviour.Properties.of().strength(-1.0F)),
                Blocks.END_PORTAL, Blocks.NETHER_PORTAL, Blocks.STONE}) {
            // Each candidate gets one tick under the player: only stone may be removed, while the
            // protected blocks, including a made-up block with strength -1 and both portal blocks,
            // must stay.
            this.fill(block, 0, 65, 0, 0, 65, 0);
            this.server.tickServer();
            assertEquals(block != Blocks.STONE, this.is(block, 0, 65, 0));
        }
    }

    @Test
    void bridgesAGapOnSlime() {
        // Opens a gap from x 2 to 4, y 60 to 63, between the snail and a stone pillar at x 6
        // topped by the player; within 60 ticks all three gap blocks at y 63 must be slime.
        this.fill(Blocks.AIR, 2, 60, 0, 4, 63, 0);
        this.fill(Blocks.STONE, 6, 64, 0, 6, 65, 0);
        TestHost.player(this.level, 6.5D, 66.0D, 0.5D);
        TestHost.snail(this.level, 0.5D, 64.0D, 0.5D);
        TestHost.tick(this.server, 60);
        assertTrue(this.is(SLIME, 2, 63, 0) && this.is(SLIME, 3, 63, 0) && this.is(SLIME, 4, 63, 0));
    }

    @Test
    void descendsByRemovingItsScaffoldThenBreakingItsFloor() {
        // The snail stands on its own slime at y 64 inside a bedrock box, above stone at y 63,
        // with the player in an air pocket below at (1.5, 60). By tick 45 the slime is gone but
        // the stone remains, and by tick 120 the stone is broken and the player dead.
        this.fill(Blocks.BEDROCK, -1, 64, -1, 1, 66, 1);
        this.fill(Blocks.AIR, 0, 65, 0, 0, 66, 0);
        this.fill(SLIME, 0, 64, 0, 0, 64, 0);
        this.fill(Blocks.AIR, 0, 60, 0, 1, 62, 0);
        ServerPlayer player = TestHost.player(this.level, 1.5D, 60.0D, 0.5D);
        TestHost.snail(this.level, 0.5D, 65.0D, 0.5D);
        TestHost.tick(this.server, 45);
        assertTrue(this.is(Blocks.AIR, 0, 64, 0) && this.is(Blocks.STONE, 0, 63, 0));
        TestHost.tick(this.server, 75);
        assertTrue(this.is(Blocks.AIR, 0, 63, 0));
        assertFalse(player.isAlive());
    }

    @Test
    void stepsOffALedge() {
        // The snail starts on top of a stone pillar five high with the player on the ground 4
        // blocks away; it must reach the player by walking off, leaving the pillar top at y 68
        // unbroken.
        this.fill(Blocks.STONE, 0, 64, 0, 0, 68, 0);
        ServerPlayer player = TestHost.player(this.level, 4.5D, 64.0D, 0.5D);
        TestHost.snail(this.level, 0.5D, 69.0D, 0.5D);
        TestHost.tick(this.server, 80);
        assertFalse(player.isAlive());
        assertTrue(this.is(Blocks.STONE, 0, 68, 0));
    }

    @Test
    void risesOutOfWaterOnSlime() {
        // A one-block shaft in stone, holding water at y 62 and 63, traps the snail; the loop runs
        // until slime appears at (0, 62, 0), for at most 150 ticks, and the snail must then be
        // rising at exactly 0.32.
        this.fill(Blocks.STONE, -1, 64, -1, 2, 65, 1);
        this.fill(Blocks.AIR, 0, 64, 0, 0, 65, 0);
        this.fill(Blocks.WATER, 0, 62, 0, 0, 63, 0);
        TestHost.player(this.level, 2.5D, 66.0D, 0.5D);
        RalvoVexEntity snail = TestHost.snail(this.level, 0.5D, 62.0D, 0.5D);
        for (int tick = 0; tick < 150 && !this.is(SLIME, 0, 62, 0); tick++) {
            this.server.tickServer();
        }
        assertTrue(this.is(SLIME, 0, 62, 0));
        assertEquals(0.32D, snail.getDeltaMovement().y);
    }

    /**
     * Bounds are inclusive at both ends, and every block is set with update flag 3.
     */
    private void fill(Block block, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    this.level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
                }
            }
        }
    }

    private boolean is(Block block, int x, int y, int z) {
        return this.level.getBlockState(new BlockPos(x, y, z)).is(block);
    }
}
