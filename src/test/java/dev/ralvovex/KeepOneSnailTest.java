/*
 * Checks that exactly one snail is kept in the world across deaths and restarts. AutoSnailSpawner
 * records where the snail was in overworld/data/ralvovex_spawn_state.json, and that saved place
 * decides where a replacement appears. Each test gets an empty world directory from @TempDir, so a
 * second server started on the same path reads what the first one saved.
 */
package dev.ralvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ralvovex.entity.RalvoVexEntity;
import dev.ralvovex.world.AutoSnailSpawner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeepOneSnailTest {
    /**
     * Only used as the packed Position in the saved state written for invalid dimensions.
     */
    private static final BlockPos SAVED = new BlockPos(5, 64, 7);

    @TempDir
    Path world;

    private static List<RalvoVexEntity> snails(MinecraftServer server) {
        List<RalvoVexEntity> snails = new ArrayList<>();
        // Gathers live snails from every level, so a snail in any dimension counts toward the one
        // allowed.
        server.getAllLevels().forEach(level -> snails.addAll(level.getEntities(RalvoVexMod.IMMORTAL_SNAIL, RalvoVexEntity::isAlive)));
        return snails;
    }

    /**
     * The state file is written before the server starts, so the spawner reads it on startup; the
     * player at (0.5, 64, 80.5) is far from the saved block.
     */
    private MinecraftServer serverWithState(String json) throws IOException {
        Path file = this.world.resolve("overworld/data/ralvovex_spawn_state.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        MinecraftServer server = TestHost.server(this.world);
        TestHost.player(server.overworld(), 0.5D, 64.0D, 80.5D);
        return server;
    }

    @Test
    void missingSnailIsReplacedAtItsSavedBlockAfter20TicksWithItsChunkKeptLoaded() {
        MinecraftServer server = TestHost.server(this.world);
        ServerLevel level = server.overworld();
        TestHost.player(level, 0.5D, 64.0D, 0.5D);
        TestHost.tick(server, 60);
        RalvoVexEntity first = snails(server).get(0);
        BlockPos saved = first.blockPosition();
        // A ticket of radius 2 keeps the chunk and the snail in it loaded and ticking with no
        // player near, so it is found there rather than replaced.
        assertEquals(2, level.getChunkSource().ticketRadius(ChunkPos.containing(saved)));
        // After the kill, ticks 1 to 19 must pass with no snail while the chunk stays loaded, and
        // tick 20 brings one back on the same block.
        first.kill(level);
        for (int tick = 1; tick < 20; tick++) {
            server.tickServer();
            assertTrue(snails(server).isEmpty());
            // Shifting right by 4 turns block coordinates into chunk coordinates, dividing by 16
            // and rounding down.
            assertTrue(level.hasChunk(saved.getX() >> 4, saved.getZ() >> 4));
        }
        server.tickServer();
        assertEquals(1, snails(server).size());
        assertEquals(saved, snails(server).get(0).blockPosition());
    }

    @Test
    void savedStateSurvivesARestartAndBringsTheSnailBackThere() {
        MinecraftServer first = TestHost.server(this.world);
        TestHost.player(first.overworld(), 0.5D, 64.0D, 0.5D);
        // The first spawn happens at tick 60; the remaining 20 ticks give the spawner time to save
        // the snail's block before the server stops.
        TestHost.tick(first, 80);
        BlockPos last = snails(first).get(0).blockPosition();
        first.stopServer();

        MinecraftServer second = TestHost.server(this.world);
        assertEquals(GlobalPos.of(Level.OVERWORLD, last), AutoSnailSpawner.getLastKnownPosition(second).orElseThrow());
        // The player is 60 blocks from the saved spot; 19 ticks must pass with no snail, and on
        // the 20th it returns at its last block, not behind the player.
        TestHost.player(second.overworld(), 0.5D, 64.0D, 60.5D);
        TestHost.tick(second, 19);
        assertTrue(snails(second).isEmpty());
        second.tickServer();
        assertEquals(last, snails(second).get(0).blockPosition());
    }

    @Test
    void spawnedWithoutLocationWaits60TicksThenSpawnsFreshBehindThePlayer() throws IOException {
        // A state with Spawned but no place is expected to act like a first spawn: the player at z
        // 80.5 faces +Z, so 40 blocks behind is z 40.5, block (0, 64, 40).
        MinecraftServer server = this.serverWithState("{\"Spawned\":true}");
        TestHost.tick(server, 59);
        assertTrue(snails(server).isEmpty());
        server.tickServer();
        assertEquals(new BlockPos(0, 64, 40), snails(server).get(0).blockPosition());
    }

    @Test
    void unknownOrUnparseableSavedDimensionSpawnsNothing() throws IOException {
        // One value is a valid id naming no level, the other is not an id at all; in both cases
        // 100 ticks pass with no snail, not even a fresh one behind the player.
        for (String dimension : List.of("ralvovex:nowhere", "Not a dimension")) {
            MinecraftServer server = this.serverWithState("{\"Spawned\":true,\"Dimension\":\"" + dimension + "\",\"Position\":" + SAVED.asLong() + "}");
            TestHost.tick(server, 100);
            assertTrue(snails(server).isEmpty());
        }
    }
}
