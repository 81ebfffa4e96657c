/*
 * Checks the automatic first spawn: once a living non-spectator player is present, a single snail
 * appears on the 60th tick, 40 blocks behind where the player faces, and no second one follows.
 */
package dev.ralvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ralvovex.entity.RalvoVexEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class FirstSpawnTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = this.server.overworld();

    private List<RalvoVexEntity> snails() {
        return this.level.getEntities(RalvoVexMod.IMMORTAL_SNAIL, RalvoVexEntity::isAlive);
    }

    @Test
    void oneSnailAppears40BlocksBehindThePlayerAfter60Ticks() {
        ServerPlayer player = TestHost.player(this.level, 0.5D, 64.0D, 0.5D);
        // Yaw 30 with level pitch: behind is 40 × sin 30 = 20 blocks along +X and 40 × cos 30 ≈
        // 34.64 along -Z, so x 0.5 + 20 = 20.5 and z 0.5 - 34.64 = -34.14, which is block (20, 64,
        // -35).
        player.snapTo(0.5D, 64.0D, 0.5D, 30.0F, 0.0F);
        TestHost.tick(this.server, 59);
        assertTrue(this.snails().isEmpty());

        this.server.tickServer();
        assertEquals(1, this.snails().size());
        RalvoVexEntity snail = this.snails().get(0);
        // Yaw 30 looks toward -X and +Z, so behind is +X and -Z.
        assertEquals(new BlockPos(20, 64, -35), snail.blockPosition());
        assertEquals(30.0F, snail.getYRot());

        TestHost.tick(this.server, 120);
        assertEquals(1, this.snails().size());
    }

    @Test
    void lookingStraightDownSpawnsOnTheNegativeXSide() {
        ServerPlayer player = TestHost.player(this.level, 0.5D, 64.0D, 0.5D);
        // Pitch 90 looks straight down, leaving no horizontal facing; the snail is then expected
        // at x 0.5 - 40 = -39.5, block -40, on the negative X side.
        player.snapTo(0.5D, 64.0D, 0.5D, 0.0F, 90.0F);
        TestHost.tick(this.server, 60);
        assertEquals(new BlockPos(-40, 64, 0), this.snails().get(0).blockPosition());
    }

    @Test
    void noSnailWithoutALivingNonSpectatorPlayer() {
        // Neither 80 ticks with no player nor 80 more with only a spectator may start the 60-tick
        // count.
        TestHost.tick(this.server, 80);
        ServerPlayer spectator = TestHost.player(this.level, 0.5D, 64.0D, 0.5D);
        spectator.setSpectator(true);
        TestHost.tick(this.server, 80);
        assertTrue(this.snails().isEmpty());
    }
}
