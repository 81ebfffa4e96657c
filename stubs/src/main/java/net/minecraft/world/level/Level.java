// Stand-in for Minecraft's Level: a flat world, its changes and ticks.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final int FILLER_TOP = 63;

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final WorldBorder worldBorder = new WorldBorder();
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final Set<ChunkPos> loadedChunks = new HashSet<>();
    protected final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
    }

    public ResourceKey<Level> dimension() { return this.dimension; }
    public DimensionType dimensionType() { return this.dimensionType; }
    public boolean isClientSide() { return false; }
    public int getMinY() { return this.dimensionType.minY(); }
    public int getMaxY() { return this.dimensionType.minY() + this.dimensionType.height() - 1; }
    public WorldBorder getWorldBorder() { return this.worldBorder; }
    @Override
    public BlockState getBlockState(BlockPos pos) {
        int y = pos.getY();
        // Unchanged positions read a flat world, with bedrock at the lowest Y and stone up to Y
        // 63; Minecraft reads generated chunks.
        Block generated = y == this.getMinY() ? Blocks.BEDROCK : y > this.getMinY() && y <= FILLER_TOP ? Blocks.STONE : Blocks.AIR;
        return this.changedBlocks.getOrDefault(pos, generated.defaultBlockState());
    }

    public FluidState getFluidState(BlockPos pos) { return this.getBlockState(pos).getFluidState(); }

    /**
     * The flags are ignored, so no neighbour updates run, unlike Minecraft.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = this.getBlockState(pos);
        if (old == state || pos.getY() < this.getMinY() || pos.getY() > this.getMaxY()) {
            return false;
        }
        this.changedBlocks.put(pos, state);
        state.onPlace(this, pos, old, false);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) { return this.setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    /**
     * Ignores dropBlock and breaker, so nothing drops; Minecraft spawns the drops and the break
     * effects.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        return !this.getBlockState(pos).isAir() && this.removeBlock(pos, false);
    }

    /**
     * The type is ignored and the column is scanned on each call; Minecraft reads a stored
     * heightmap.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = this.getMaxY(); y >= this.getMinY(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = this.getBlockState(pos);
            if (!state.getCollisionShape(this, pos).isEmpty() || !state.getFluidState().isEmpty()) {
                return y + 1;
            }
        }
        return this.getMinY();
    }

    public List<AABB> getBlockCollisions(AABB area) {
        List<AABB> boxes = new ArrayList<>();
        for (BlockPos pos : positionsIn(area)) {
            AABB box = this.getBlockState(pos).getCollisionShape(this, pos).box();
            if (box != null) {
                boxes.add(box.move(pos.getX(), pos.getY(), pos.getZ()));
            }
        }
        return boxes;
    }

    public boolean containsFluid(AABB area, FluidState fluid) {
        return positionsIn(area).stream().anyMatch(pos -> this.getFluidState(pos) == fluid);
    }

    private static List<BlockPos> positionsIn(AABB area) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = (int) Math.floor(area.minX); x <= (int) Math.floor(area.maxX); x++) {
            for (int y = (int) Math.floor(area.minY); y <= (int) Math.floor(area.maxY); y++) {
                for (int z = (int) Math.floor(area.minZ); z <= (int) Math.floor(area.maxZ); z++) {
                    positions.add(new BlockPos(x, y, z));
                }
            }
        }
        return positions;
    }

    /**
     * Only marks the chunk, and tick clears the marks; Minecraft loads and returns the chunk.
     */
    public void getChunk(int chunkX, int chunkZ) { this.loadedChunks.add(new ChunkPos(chunkX, chunkZ)); }
    public boolean hasChunk(int chunkX, int chunkZ) { return this.loadedChunks.contains(new ChunkPos(chunkX, chunkZ)); }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        this.scheduledTicks.add(new ScheduledTick(pos, block, this.gameTime + delay));
    }

    /**
     * Always adds; Minecraft refuses an entity whose UUID is already present.
     */
    public boolean addFreshEntity(Entity entity) { return this.entities.add(entity); }
    public void removeEntity(Entity entity) { this.entities.remove(entity); }
    public List<Entity> getAllEntities() { return List.copyOf(this.entities); }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> getEntities(EntityType<T> type, Predicate<? super T> predicate) {
        return (List<T>) this.entities.stream().filter(entity -> entity.getType() == type && predicate.test((T) entity)).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> predicate) {
        return this.entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(area) && predicate.test(entity)).toList();
    }

    public void tick() {
        this.gameTime++;
        this.loadedChunks.clear();
        List<ScheduledTick> due = this.scheduledTicks.stream().filter(tick -> tick.due() <= this.gameTime).toList();
        this.scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = this.getBlockState(tick.pos());
            if (state.is(tick.block())) {
                state.tick((ServerLevel) this, tick.pos(), RandomSource.create());
            }
        }
        for (Entity entity : List.copyOf(this.entities)) {
            if (entity.level() == this && entity.isAlive()) {
                entity.tick();
            }
        }
    }

    private record ScheduledTick(BlockPos pos, Block block, long due) {}
}
