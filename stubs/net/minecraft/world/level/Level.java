// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import org.jspecify.annotations.Nullable;

/** A block map over a build range, with entities and records of sounds, particles and game events. */
public class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", "overworld"));

    public record SentParticle(ParticleOptions type, double x, double y, double z, int count) { }

    public record PlayedSound(SoundEvent sound, double x, double y, double z, SoundSource source, float volume,
                              float pitch) { }

    private final boolean clientSide;
    private final int minY;
    private final int maxY;
    private final ResourceKey<Level> dimension;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final Set<Long> unloadedChunks = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<SentParticle> particles = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final List<GameEvent> gameEvents = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();

    public Level(boolean clientSide, int minY, int maxY) {
        this(clientSide, minY, maxY, OVERWORLD);
    }

    protected Level(boolean clientSide, int minY, int maxY, ResourceKey<Level> dimension) {
        this.clientSide = clientSide;
        this.minY = minY;
        this.maxY = maxY;
        this.dimension = dimension;
    }

    public boolean isClientSide() { return clientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    @Override public int getMinY() { return minY; }
    @Override public int getMaxY() { return maxY; }
    public RandomSource getRandom() { return random; }
    public GameRules getGameRules() { return gameRules; }
    public DamageSources damageSources() { return damageSources; }
    public List<SentParticle> particles() { return particles; }
    public List<PlayedSound> sounds() { return sounds; }
    public List<GameEvent> gameEvents() { return gameEvents; }

    private static long chunkKey(int chunkX, int chunkZ) {
        return (long) chunkX << 32 | (chunkZ & 0xFFFFFFFFL);
    }

    /** Every chunk is loaded until marked otherwise. */
    public void setChunkLoaded(int chunkX, int chunkZ, boolean loaded) {
        if (!loaded) {
            unloadedChunks.add(chunkKey(chunkX, chunkZ));
        } else {
            unloadedChunks.remove(chunkKey(chunkX, chunkZ));
        }
    }

    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= minY && pos.getY() <= maxY
                && !unloadedChunks.contains(chunkKey(pos.getX() >> 4, pos.getZ() >> 4));
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos.asLong());
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /** With UPDATE_NEIGHBORS, a changed block gets onPlace and its neighbours neighborChanged. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!isLoaded(pos)) {
            return false;
        }
        BlockPos at = pos.immutable();
        long key = at.asLong();
        BlockState old = getBlockState(at);
        if (state.isAir()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        boolean changed = old.getBlock() != state.getBlock();
        if (!state.hasBlockEntity()) {
            blockEntities.remove(key);
        } else if (changed || !blockEntities.containsKey(key)) {
            blockEntities.put(key, new BlockEntity(at, state));
        }
        // Only a change of block reaches onPlace and the neighbours, and only with
        // UPDATE_NEIGHBORS; Minecraft also calls onPlace when the state changes within one block,
        // and the old block gets no removal hook here.
        if (changed && (flags & Block.UPDATE_NEIGHBORS) != 0) {
            state.getBlock().onPlace(state, this, at, old, false);
            updateNeighborsAt(at, state.getBlock());
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Writes air and ignores isMoving; Minecraft puts back the fluid's own block, so a
        // waterlogged block leaves water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public void updateNeighborsAt(BlockPos pos, Block changed) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            if (isLoaded(neighbor)) {
                BlockState state = getBlockState(neighbor);
                state.getBlock().neighborChanged(state, this, neighbor, changed, false);
            }
        }
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        // Any neighbour that is a signal source counts, whatever its strength; Minecraft asks each
        // neighbour for a signal above zero.
        return Arrays.stream(Direction.values()).anyMatch(d -> getBlockState(pos.relative(d)).isSignalSource());
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.asLong());
    }

    /** x and z kept; y one above the highest non-air block of the column, or getMinY(). */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        // Ignores the heightmap type, so every non-air block counts, unlike Minecraft types such
        // as MOTION_BLOCKING.
        for (int y = maxY; y >= minY; y--) {
            if (!getBlockState(probe.set(pos.getX(), y, pos.getZ())).isAir()) {
                return new BlockPos(pos.getX(), y + 1, pos.getZ());
            }
        }
        return new BlockPos(pos.getX(), minY, pos.getZ());
    }

    public boolean addFreshEntity(Entity entity) {
        // Always true, even for an entity already here; Minecraft refuses a UUID that is already
        // present.
        return entities.add(entity);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box) {
        return entities.stream()
                .filter(e -> e != except && !e.isRemoved() && e.getBoundingBox().intersects(box)).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntities(null, box).stream().filter(type::isInstance).map(type::cast).toList();
    }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public @Nullable Entity getEntity(UUID id) {
        return entities.stream().filter(e -> !e.isRemoved() && e.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** Players added through addFreshEntity and not removed. */
    public List<Player> players() {
        return entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList();
    }

    public @Nullable Player getPlayerByUUID(UUID id) {
        return players().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** Ticks every live entity, drops the removed ones, then posts LevelTickEvent.Post. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tickCount++;
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
        // Only Post is posted; NeoForge also posts LevelTickEvent.Pre before the entities tick.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        // Keeps one record and drops dx, dy and dz on either side; on a Minecraft server level
        // addParticle shows nothing.
        particles.add(new SentParticle(type, x, y, z, 1));
    }

    public void playSound(@Nullable Entity source, double x, double y, double z, SoundEvent sound, SoundSource category,
                          float volume, float pitch) {
        sounds.add(new PlayedSound(sound, x, y, z, category, volume, pitch));
    }

    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume,
                          float pitch) {
        playSound(source, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, category, volume, pitch);
    }

    public void gameEvent(@Nullable Entity source, GameEvent event, BlockPos pos) {
        gameEvents.add(event);
    }
}
