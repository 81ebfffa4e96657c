/*
 * Keeps a snail in the world and tracks where it is. A SpawnState saved in overworld storage
 * records whether a snail has spawned and its last known dimension and block. Each server tick,
 * tick() checks whether a snail was spawned with a known location. If so, it keeps that chunk
 * loaded, refreshes the location from any loaded snail, and respawns the snail there after 20
 * ticks with none found. If a snail was spawned but its location is unknown, it waits 60 ticks for
 * one to appear, then resets and falls through to the first-spawn path. That path spawns a snail
 * 40 blocks behind a player once one has been online for 60 ticks. The tick counters live only in
 * memory, per server.
 */
package dev.ralvovex.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.ralvovex.RalvoVexMod;
import dev.ralvovex.entity.RalvoVexEntity;

import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.phys.Vec3;

public final class AutoSnailSpawner {
    /**
     * Used by SpawnState.TYPE as ralvovex:ralvovex_spawn_state.
     */
    private static final String DATA_NAME = "ralvovex_spawn_state";
    /**
     * 60 ticks, or 3 seconds. This is both the first-spawn delay with a player online and the wait
     * before an unlocated snail is given up on.
     */
    private static final int SPAWN_DELAY_TICKS = 60;
    private static final int MISSING_ENTITY_RECOVERY_TICKS = 20;
    /**
     * Horizontal distance in blocks between the player and the first spawn point.
     */
    private static final double SPAWN_DISTANCE = 40.0D;

    /**
     * Keyed by server so each integrated or dedicated server counts on its own. Weak keys let a
     * stopped server be collected, and the counts restart from zero on every launch.
     */
    private static final WeakHashMap<MinecraftServer, Integer> STARTUP_TICKS = new WeakHashMap<>();
    private static final WeakHashMap<MinecraftServer, Integer> MISSING_ENTITY_TICKS = new WeakHashMap<>();

    private AutoSnailSpawner() {}

    public static void tick(MinecraftServer server) {
        // Always read from the overworld, so every dimension shares one state.
        SpawnState state = server.overworld().getDataStorage().computeIfAbsent(SpawnState.TYPE);
        if (state.hasSpawned()) {
            if (state.hasLocation()) {
                // Renewed every tick so the stored chunk, and the snail in it, stay loaded for
                // findLoadedSnail.
                keepLoaded(server, state);
                RalvoVexEntity loadedSnail = findLoadedSnail(server);
                if (loadedSnail != null) {
                    // Refreshes the stored position as the snail moves and moves the loading
                    // ticket with it.
                    rememberSnail((ServerLevel) loadedSnail.level(), loadedSnail.blockPosition());
                    STARTUP_TICKS.remove(server);
                    MISSING_ENTITY_TICKS.remove(server);
                    return;
                }

                // Counts consecutive ticks with no live snail. On ticks 1 to 19 it returns; on the
                // 20th the counter is cleared and a replacement is tried, so a failed try is
                // repeated 20 ticks later.
                int missingTicks = MISSING_ENTITY_TICKS.merge(server, 1, Integer::sum);
                if (missingTicks < MISSING_ENTITY_RECOVERY_TICKS) {
                    return;
                }
                MISSING_ENTITY_TICKS.remove(server);
                if (spawnReplacementAtLastKnownPosition(server, state)) {
                    STARTUP_TICKS.remove(server);
                }
                return;
            } else {
                // This branch is reached after the loop below has marked a snail as spawned
                // without storing its position, or when saved data has Spawned without both
                // location fields.
                RalvoVexEntity loadedSnail = findLoadedSnail(server);
                if (loadedSnail != null) {
                    rememberSnail((ServerLevel) loadedSnail.level(), loadedSnail.blockPosition());
                    STARTUP_TICKS.remove(server);
                    return;
                }

                // Shares STARTUP_TICKS with the first-spawn delay. After 60 ticks without a snail
                // the state is reset and control falls through. With a player online, elapsed then
                // becomes 61, so the spawn happens on that same tick.
                int recoveryTicks = STARTUP_TICKS.merge(server, 1, Integer::sum);
                if (recoveryTicks < SPAWN_DELAY_TICKS) {
                    return;
                }
                state.prepareRecovery();
            }
        }

        // A live snail anywhere only sets the spawned flag here; its position is stored on the
        // next tick by the branch above.
        for (ServerLevel level : server.getAllLevels()) {
            if (!level.getEntities(RalvoVexMod.IMMORTAL_SNAIL, Entity::isAlive).isEmpty()) {
                state.markSpawned();
                STARTUP_TICKS.remove(server);
                return;
            }
        }

        // Takes the first live, non-spectator player in player-list order.
        ServerPlayer player = server.getPlayerList().getPlayers().stream()
                .filter(candidate -> candidate.isAlive() && !candidate.isSpectator())
                .findFirst()
                .orElse(null);
        // The counter does not advance without an eligible player, so the delay counts only ticks
        // with one online.
        if (player == null) {
            return;
        }

        // For example, ticks 1 to 59 with a player return; the 60th attempts the spawn.
        int elapsed = STARTUP_TICKS.merge(server, 1, Integer::sum);
        if (elapsed < SPAWN_DELAY_TICKS) {
            return;
        }

        ServerLevel level = player.level();
        // Flattens the look vector to the horizontal plane. Looking nearly straight up or down
        // leaves a length under 0.1, so +X is used instead of normalising a near-zero vector.
        Vec3 direction = player.getLookAngle().multiply(1.0D, 0.0D, 1.0D);
        if (direction.lengthSqr() < 0.01D) {
            direction = new Vec3(1.0D, 0.0D, 0.0D);
        }

        // Spawn behind the player, on the surface
        Vec3 horizontalTarget = player.position().subtract(direction.normalize().scale(SPAWN_DISTANCE));
        // For example, a player at x=100, z=0 facing +X gives x=60, z=0.
        int x = BlockPos.containing(horizontalTarget).getX();
        int z = BlockPos.containing(horizontalTarget).getZ();
        // Gives the first free Y above the highest motion-blocking block, ignoring leaves, so the
        // snail stands on the ground rather than on tree canopy.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos spawnPos = new BlockPos(x, y, z);

        // On failure the counter stays at or above 60, so the spawn is retried on the next tick.
        RalvoVexEntity snail = RalvoVexMod.IMMORTAL_SNAIL.create(level, EntitySpawnReason.EVENT);
        if (snail == null) {
            return;
        }

        // Adding 0.5 centres the snail in the block, and it faces the player's yaw.
        snail.snapTo(spawnPos.getX() + 0.5D, spawnPos.getY(), spawnPos.getZ() + 0.5D, player.getYRot(), 0.0F);
        // The state is saved only if the level accepts the entity; otherwise the next tick tries
        // again.
        if (level.addFreshEntity(snail)) {
            state.markSpawned();
            state.remember(level.dimension().identifier().toString(), spawnPos);
            addLoadingTicket(level, spawnPos);
            STARTUP_TICKS.remove(server);
            MISSING_ENTITY_TICKS.remove(server);
        }
    }

    /**
     * Marks the snail as spawned, stores its block and renews the ticket there. remember marks the
     * data dirty only when the position changes.
     */
    public static void rememberSnail(ServerLevel level, BlockPos pos) {
        SpawnState state = level.getServer().overworld().getDataStorage().computeIfAbsent(SpawnState.TYPE);
        state.markSpawned();
        state.remember(level.dimension().identifier().toString(), pos);
        addLoadingTicket(level, pos);
    }

    /**
     * Returns empty before the first spawn, after prepareRecovery, or when the stored dimension
     * string does not parse. It does not check that the dimension exists.
     */
    public static Optional<GlobalPos> getLastKnownPosition(MinecraftServer server) {
        SpawnState state = server.overworld().getDataStorage().computeIfAbsent(SpawnState.TYPE);
        if (!state.hasSpawned() || !state.hasLocation()) {
            return Optional.empty();
        }

        Identifier dimensionId = Identifier.tryParse(state.dimension());
        if (dimensionId == null) {
            return Optional.empty();
        }

        ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, dimensionId);
        return Optional.of(GlobalPos.of(dimension, state.position()));
    }

    /**
     * Returns the first live snail in server level order and ignores any others.
     */
    private static RalvoVexEntity findLoadedSnail(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            RalvoVexEntity snail = level.getEntities(RalvoVexMod.IMMORTAL_SNAIL, Entity::isAlive).stream()
                    .findFirst()
                    .orElse(null);
            if (snail != null) {
                return snail;
            }
        }
        return null;
    }

    /**
     * Returns false if the stored dimension does not parse or has no level, if creation returns
     * null, or if the level rejects the entity.
     */
    private static boolean spawnReplacementAtLastKnownPosition(MinecraftServer server, SpawnState state) {
        Identifier dimensionId = Identifier.tryParse(state.dimension());
        if (dimensionId == null) {
            return false;
        }

        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, dimensionId));
        if (level == null) {
            return false;
        }

        BlockPos recoveryPos = state.position();
        // Loads the stored chunk before adding the entity, so the replacement lands in a loaded
        // chunk.
        addLoadingTicket(level, recoveryPos);

        RalvoVexEntity replacement = RalvoVexMod.IMMORTAL_SNAIL.create(level, EntitySpawnReason.EVENT);
        if (replacement == null) {
            return false;
        }

        // Uses yaw 0, since no player is involved in a recovery spawn.
        replacement.snapTo(recoveryPos.getX() + 0.5D, recoveryPos.getY(), recoveryPos.getZ() + 0.5D, 0.0F, 0.0F);
        if (!level.addFreshEntity(replacement)) {
            return false;
        }

        rememberSnail(level, recoveryPos);
        return true;
    }

    /**
     * Skips silently if the stored dimension is unparseable or no longer loaded.
     */
    private static void keepLoaded(MinecraftServer server, SpawnState state) {
        Identifier dimensionId = Identifier.tryParse(state.dimension());
        if (dimensionId == null) {
            return;
        }

        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, dimensionId));
        if (level != null) {
            addLoadingTicket(level, state.position());
        }
    }

    // Loads the chunk containing the given position. The ticket keeps it and its entities loaded
    // and ticking with no player near; radius 2 reaches entity ticking, and it lapses once renewal
    // stops.
    private static void addLoadingTicket(ServerLevel level, BlockPos pos) {
        ChunkPos chunk = ChunkPos.containing(pos);
        level.getChunkSource().addTicketWithRadius(TicketType.PORTAL, chunk, 2);
        // Loads the chunk now rather than waiting for the ticket to be processed.
        level.getChunk(chunk.x(), chunk.z());
    }

    /**
     * Persisted state of the spawner. Starts with no spawn and no location when nothing has been
     * saved yet.
     */
    private static final class SpawnState extends SavedData {
        /**
         * Dimension and Position are written only while the location is known. The constructor
         * marks it known only when both fields are present, so a save holding just one is read as
         * having no location.
         */
        private static final Codec<SpawnState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.BOOL.optionalFieldOf("Spawned", false).forGetter(state -> state.spawned),
                Codec.STRING.optionalFieldOf("Dimension").forGetter(state -> state.locationKnown ? Optional.of(state.dimension) : Optional.empty()),
                Codec.LONG.optionalFieldOf("Position").forGetter(state -> state.locationKnown ? Optional.of(state.packedPosition) : Optional.empty())
        ).apply(instance, SpawnState::new));

        private static final SavedDataType<SpawnState> TYPE = new SavedDataType<>(RalvoVexMod.id(DATA_NAME),
                SpawnState::new, CODEC, null);

        private boolean spawned;
        private boolean locationKnown;
        /**
         * Read only while locationKnown is true; otherwise this is the overworld default.
         */
        private String dimension = Level.OVERWORLD.identifier().toString();
        /**
         * BlockPos.asLong form of the stored block.
         */
        private long packedPosition;

        private SpawnState() {}

        private SpawnState(boolean spawned, Optional<String> dimension, Optional<Long> position) {
            this.spawned = spawned;
            if (dimension.isPresent() && position.isPresent()) {
                this.dimension = dimension.get();
                this.packedPosition = position.get();
                this.locationKnown = true;
            }
        }

        private boolean hasSpawned() {
            return spawned;
        }

        /**
         * Marks the data dirty only on the first change, so repeated calls do not force a save.
         */
        private void markSpawned() {
            if (!spawned) {
                spawned = true;
                setDirty();
            }
        }

        private boolean hasLocation() {
            return locationKnown;
        }

        private String dimension() {
            return dimension;
        }

        private BlockPos position() {
            return BlockPos.of(packedPosition);
        }

        private void remember(String newDimension, BlockPos newPosition) {
            long newPackedPosition = newPosition.asLong();
            // For example, a snail staying in the same block causes no save, but moving one block
            // does.
            if (!locationKnown || !dimension.equals(newDimension) || packedPosition != newPackedPosition) {
                locationKnown = true;
                dimension = newDimension;
                packedPosition = newPackedPosition;
                setDirty();
            }
        }

        /**
         * Dimension and position keep their old values, but with locationKnown false they are
         * neither saved nor read.
         */
        private void prepareRecovery() {
            spawned = false;
            locationKnown = false;
            setDirty();
        }
    }
}
