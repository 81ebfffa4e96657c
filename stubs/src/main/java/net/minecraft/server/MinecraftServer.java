// Stand-in for Minecraft's MinecraftServer: ticked by hand.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    /**
     * Only the overworld and the Nether exist here; the game also creates the End.
     */
    public MinecraftServer(Path worldFolder) {
        this.addLevel(worldFolder, Level.OVERWORLD, new DimensionType(1.0D, -64, 384));
        this.addLevel(worldFolder, Level.NETHER, new DimensionType(8.0D, 0, 256));
    }

    private void addLevel(Path worldFolder, ResourceKey<Level> dimension, DimensionType type) {
        Path dataFolder = worldFolder.resolve(dimension.identifier().path()).resolve("data");
        this.levels.put(dimension, new ServerLevel(this, dimension, type, dataFolder));
    }

    public ServerLevel overworld() { return this.levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return this.levels.get(dimension); }
    public Iterable<ServerLevel> getAllLevels() { return this.levels.values(); }
    public PlayerList getPlayerList() { return this.playerList; }
    public ServerAdvancementManager getAdvancements() { return this.advancements; }

    /**
     * Only END_SERVER_TICK fires here; with Fabric loaded, START_SERVER_TICK also fires before the
     * levels tick.
     */
    public void tickServer() {
        this.levels.values().forEach(Level::tick);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stopServer() { this.levels.values().forEach(level -> level.getDataStorage().saveAndJoin()); }
}
