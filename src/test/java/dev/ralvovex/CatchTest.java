/*
 * Checks how the snail picks its target and kills on contact. Each test places players and a snail
 * with TestHost, advances a fresh server one tick at a time with tickServer, then asserts on
 * whether the player is alive, on the snail's target and on the player's advancements. JUnit
 * builds a new instance for each test, so every test gets its own server and overworld from the
 * fields.
 */
package dev.ralvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ralvovex.entity.RalvoVexEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CatchTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = this.server.overworld();

    @Test
    void snailWalksToThePlayerAndCatchesIt() {
        ServerPlayer player = TestHost.player(this.level, 0.5D, 64.0D, 0.5D);
        RalvoVexEntity snail = TestHost.snail(this.level, 12.5D, 64.0D, 0.5D);
        // The loop stops as soon as the player dies, so 200 ticks is only an upper bound for a
        // snail starting 12 blocks away.
        for (int tick = 0; tick < 200 && player.isAlive(); tick++) {
            this.server.tickServer();
        }
        assertFalse(player.isAlive());
        assertTrue(snail.distanceTo(player) < 2.0F);
        // The catch is expected to award the ralvovex:caught advancement with its single caught
        // criterion, and nothing else.
        assertEquals("{ralvovex:caught=[caught]}", player.getAdvancements().toString());
    }

    @Test
    void targetsTheNearestLivingNonSpectatorAndRetargetsEvery20Ticks() {
        RalvoVexEntity snail = TestHost.snail(this.level, 0.5D, 64.0D, 0.5D);
        ServerPlayer spectator = TestHost.player(this.level, 3.5D, 64.0D, 0.5D);
        spectator.setSpectator(true);
        ServerPlayer far = TestHost.player(this.level, 0.5D, 64.0D, 60.5D);
        // One tick is enough for the first choice: the spectator 3 blocks away is skipped, so the
        // player 60 blocks away is taken.
        this.server.tickServer();
        assertSame(far, snail.getTarget());

        // This player is 30 blocks away, nearer than far at 60, but the target is only re-chosen
        // on a 20-tick cycle: after tick 11 it is still far, and by tick 21 it is near.
        ServerPlayer near = TestHost.player(this.level, 0.5D, 64.0D, -30.5D);
        TestHost.tick(this.server, 10);
        assertSame(far, snail.getTarget());
        TestHost.tick(this.server, 10);
        assertSame(near, snail.getTarget());
        assertTrue(spectator.isAlive());
    }

    @Test
    void closePlayerBehindAWallIsNotKilledWithoutContact() {
        // Two bedrock blocks at x 1 make a wall two high between the snail at x 0.5 and the player
        // at x 2.0, only 1.5 blocks apart, so distance alone must not kill.
        this.level.setBlock(new BlockPos(1, 64, 0), Blocks.BEDROCK.defaultBlockState(), 3);
        this.level.setBlock(new BlockPos(1, 65, 0), Blocks.BEDROCK.defaultBlockState(), 3);
        TestHost.snail(this.level, 0.5D, 64.0D, 0.5D);
        ServerPlayer player = TestHost.player(this.level, 2.0D, 64.0D, 0.5D);
        this.server.tickServer();
        assertTrue(player.isAlive());

        // With the wall gone, a single tick brings contact and the kill.
        this.level.removeBlock(new BlockPos(1, 65, 0), false);
        this.level.removeBlock(new BlockPos(1, 64, 0), false);
        this.server.tickServer();
        assertFalse(player.isAlive());
    }
}
