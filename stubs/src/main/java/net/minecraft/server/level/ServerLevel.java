// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType, Path dataFolder) {
        super(dimension, dimensionType);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public MinecraftServer getServer() { return this.server; }
    public DimensionDataStorage getDataStorage() { return this.dataStorage; }
    public ServerChunkCache getChunkSource() { return this.chunkSource; }

    /**
     * Filtered from all entities on each call; the game keeps a separate player list.
     */
    public List<ServerPlayer> players() {
        return this.entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }
}
