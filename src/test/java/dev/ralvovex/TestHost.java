/*
 * Shared setup for the tests. Loading the class runs Main.loadMods once, before any server exists.
 * After that, each test builds its own server on a world directory, then places players and snails
 * through player and snail; tick advances a server by whole ticks.
 */
package dev.ralvovex;

import dev.ralvovex.entity.RalvoVexEntity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;

/**
 * Starts the mod in the stand-in host once, as the launcher does, and builds worlds for the tests.
 */
public final class TestHost {
    static {
        try {
            Main.loadMods();
        } catch (Exception e) {
            // A failure aborts initialising this class, so no test can run against a half-loaded
            // mod.
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestHost() {}

    public static MinecraftServer server() {
        try {
            // Each call makes a new temporary world directory, so tests that don't pass a path
            // never share saved state.
            return server(Files.createTempDirectory("ralvovex"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static MinecraftServer server(Path world) {
        return new MinecraftServer(world);
    }

    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        // Yaw and pitch start at 0, which the spawn tests treat as facing +Z, so 40 blocks behind
        // a player at z 80.5 is z 40.5.
        player.snapTo(x, y, z, 0.0F, 0.0F);
        level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static RalvoVexEntity snail(ServerLevel level, double x, double y, double z) {
        // Created as an event spawn and placed before it is added, so it enters the level at the
        // given position.
        RalvoVexEntity snail = RalvoVexMod.IMMORTAL_SNAIL.create(level, EntitySpawnReason.EVENT);
        snail.snapTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(snail);
        return snail;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }
}
