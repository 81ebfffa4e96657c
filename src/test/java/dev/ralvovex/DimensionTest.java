/*
 * Checks the snail crossing into the player's dimension, landing where there is no floor, and
 * recovering from below the world. The tests share one server's overworld and nether, and also
 * read AutoSnailSpawner's saved position to see that the new dimension is recorded.
 */
package dev.ralvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ralvovex.entity.RalvoVexEntity;
import dev.ralvovex.world.AutoSnailSpawner;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class DimensionTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel overworld = this.server.overworld();
    private final ServerLevel nether = this.server.getLevel(Level.NETHER);

    @Test
    void followsAPlayerIntoTheNetherAtScaledCoordinatesAndKeepsChasing() {
        RalvoVexEntity snail = TestHost.snail(this.overworld, 800.5D, 64.0D, 0.5D);
        ServerPlayer player = TestHost.player(this.overworld, 800.5D, 64.0D, 200.5D);
        // The teleport comes after 19 ticks so that the following tick, the 20th, is when the
        // snail follows. Its overworld x 800.5 divided by 8 is 100.06 and its z 0.5 is 0.06,
        // giving block (100, 64, 0) in the nether.
        TestHost.tick(this.server, 19);
        player.teleport(new TeleportTransition(this.nether, new Vec3(100.5D, 64.0D, 30.5D), Vec3.ZERO, 0.0F, 0.0F, TeleportTransition.DO_NOTHING));
        this.server.tickServer();
        assertSame(this.nether, snail.level());
        assertEquals(new BlockPos(100, 64, 0), snail.blockPosition());
        assertSame(player, snail.getTarget());
        assertEquals(Level.NETHER, AutoSnailSpawner.getLastKnownPosition(this.server).orElseThrow().dimension());

        // Forty more ticks must close the gap by over 4 blocks, showing the chase goes on after
        // the crossing.
        double before = snail.distanceTo(player);
        TestHost.tick(this.server, 40);
        assertTrue(snail.distanceTo(player) < before - 4.0F);
    }

    @Test
    void arrivalWithNoFloorAroundGetsTemporarySlimeUnderIt() {
        // Clears a 9 by 9 area of every block from y 0 up to Level.FILLER_TOP around x 100, z 0,
        // which is where a snail at overworld x 800.5 lands (800.5 / 8 = 100.06).
        for (int x = 96; x <= 104; x++) {
            for (int z = -4; z <= 4; z++) {
                for (int y = 0; y <= Level.FILLER_TOP; y++) {
                    this.nether.removeBlock(new BlockPos(x, y, z), false);
                }
            }
        }
        // The only player is already in the nether, so one tick is enough for the snail to cross
        // to them.
        TestHost.player(this.nether, 120.5D, 64.0D, 0.5D);
        RalvoVexEntity snail = TestHost.snail(this.overworld, 800.5D, 64.0D, 0.5D);
        this.server.tickServer();
        assertSame(this.nether, snail.level());
        // With nothing left to stand on, the snail is expected to get a temporary slime block
        // directly below its landing block.
        assertTrue(this.nether.getBlockState(new BlockPos(100, 63, 0)).is(RalvoVexMod.TEMPORARY_SLIME));
        assertEquals(new BlockPos(100, 64, 0), snail.blockPosition());
    }

    @Test
    void snailFallenBelowTheWorldIsPutBackOnTheLowestSafeSpot() {
        TestHost.player(this.overworld, 40.5D, 64.0D, 0.5D);
        // Opens a two-high gap at (0, -60, 0) and (0, -59, 0); a snail at y -80 moving down at 3
        // blocks per tick should be placed there after one tick with its motion zeroed.
        this.overworld.setBlock(new BlockPos(0, -60, 0), Blocks.AIR.defaultBlockState(), 3);
        this.overworld.setBlock(new BlockPos(0, -59, 0), Blocks.AIR.defaultBlockState(), 3);
        RalvoVexEntity snail = TestHost.snail(this.overworld, 0.5D, -80.0D, 0.5D);
        snail.setDeltaMovement(0.0D, -3.0D, 0.0D);
        this.server.tickServer();
        assertEquals(new BlockPos(0, -60, 0), snail.blockPosition());
        assertEquals(0.0D, snail.getDeltaMovement().lengthSqr());
    }
}
