package io.github.dalrerix.blast;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;

/**
 * Geometry generator: appends the positions one detonation can affect, with the distance
 * from the detonation point.
 *
 * <p>The {@link BlastJob} that consumes a shape applies the filter, protection and
 * loaded-chunk checks when blocks are actually touched.
 *
 * <p>All generators restrict vertical extent to the level's build range.
 */
@FunctionalInterface
public interface BlastShape {
    /**
     * Cached once because Direction.values() allocates a new array on each call.
     */
    Direction[] FACES = Direction.values();

    /**
     * Appends each position with an integer distance; the generators check only the build range,
     * not loaded chunks.
     */
    void collect(LevelReader level, BlockPos center, int radius, Direction facing, PosBuffer out);

    /** Sphere: every position within the radius. */
    static BlastShape sphere() {
        return (level, center, radius, facing, out) -> {
            int r2 = radius * radius;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    // The build-range check sits on the dy loop so whole rows outside it are
                    // skipped.
                    int y = center.getY() + dy;
                    if (y < level.getMinY() || y > level.getMaxY()) {
                        continue;
                    }
                    for (int dz = -radius; dz <= radius; dz++) {
                        // The stored distance is the truncated root, e.g. d2 = 8 gives 2.
                        int d2 = dx * dx + dy * dy + dz * dz;
                        if (d2 <= r2) {
                            out.add(BlockPos.asLong(center.getX() + dx, y, center.getZ() + dz),
                                    (int) Math.sqrt(d2));
                        }
                    }
                }
            }
        };
    }

    /** Sphere with its rim broken up by a position hash. */
    static BlastShape roughSphere() {
        return (level, center, radius, facing, out) -> {
            int r2 = radius * radius;
            int reach = radius + 1;
            for (int dx = -reach; dx <= reach; dx++) {
                for (int dy = -reach; dy <= reach; dy++) {
                    int y = center.getY() + dy;
                    if (y < level.getMinY() || y > level.getMaxY()) {
                        continue;
                    }
                    for (int dz = -reach; dz <= reach; dz++) {
                        int d2 = dx * dx + dy * dy + dz * dz;
                        // Per-block squared-radius bias between -radius and +2*radius.
                        int jitter = (hash(dx, dy, dz) & 3) - 1;
                        // Radius 4 gives a threshold of 12, 16, 20 or 24. The hash uses offsets,
                        // not world coordinates, so every blast of a given radius gets the same
                        // rim pattern.
                        if (d2 <= r2 + jitter * radius) {
                            out.add(BlockPos.asLong(center.getX() + dx, y, center.getZ() + dz),
                                    (int) Math.sqrt(d2));
                        }
                    }
                }
            }
        };
    }

    /**
     * Underground chamber: a sphere that leaves out every position with an air neighbour
     * outside the radius, so a detonation in the ground hollows out a pocket instead of
     * opening it up.
     */
    static BlastShape cavity() {
        // Reads block states while collecting, at up to six neighbour reads per position inside
        // the sphere.
        return (level, center, radius, facing, out) -> {
            int r2 = radius * radius;
            BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    int y = center.getY() + dy;
                    if (y < level.getMinY() || y > level.getMaxY()) {
                        continue;
                    }
                    for (int dz = -radius; dz <= radius; dz++) {
                        int d2 = dx * dx + dy * dy + dz * dz;
                        if (d2 > r2) {
                            continue;
                        }
                        int x = center.getX() + dx;
                        int z = center.getZ() + dz;
                        if (!breachesSurface(level, probe, x, y, z, center, r2)) {
                            out.add(BlockPos.asLong(x, y, z), (int) Math.sqrt(d2));
                        }
                    }
                }
            }
        };
    }

    private static boolean breachesSurface(LevelReader level, BlockPos.MutableBlockPos probe,
                                           int x, int y, int z, BlockPos center, int r2) {
        for (Direction face : FACES) {
            int nx = x + face.getStepX();
            int ny = y + face.getStepY();
            int nz = z + face.getStepZ();
            int ddx = nx - center.getX();
            int ddy = ny - center.getY();
            int ddz = nz - center.getZ();
            // Only neighbours outside the sphere and inside the build range count.
            if (ddx * ddx + ddy * ddy + ddz * ddz <= r2 || ny < level.getMinY() || ny > level.getMaxY()) {
                continue;
            }
            probe.set(nx, ny, nz);
            if (level.getBlockState(probe).isAir()) {
                // The first air neighbour is enough to exclude the position.
                return true;
            }
        }
        return false;
    }

    /**
     * Straight tunnel along the facing: {@code length = radius * lengthPerRadius}
     * cross-sections of {@code (2*halfWidth+1) x (2*halfHeight+1)}. Vertical facings use
     * east and south as the cross-section axes.
     */
    static BlastShape tunnel(int halfWidth, int halfHeight, int lengthPerRadius) {
        return (level, center, radius, facing, out) -> {
            // Vertical facings need fixed axes because getClockWise throws for UP and DOWN.
            Direction right = facing.getAxis().isVertical() ? Direction.EAST : facing.getClockWise();
            Direction up = facing.getAxis().isVertical() ? Direction.SOUTH : Direction.UP;
            int length = radius * lengthPerRadius;
            // Inclusive, so there are length + 1 slices. Radius 3, lengthPerRadius 2 and half
            // sizes 1 and 1 give 7 slices of 3x3, 63 positions.
            for (int forward = 0; forward <= length; forward++) {
                for (int across = -halfWidth; across <= halfWidth; across++) {
                    for (int rise = -halfHeight; rise <= halfHeight; rise++) {
                        int x = center.getX() + facing.getStepX() * forward
                                + right.getStepX() * across + up.getStepX() * rise;
                        int y = center.getY() + facing.getStepY() * forward
                                + right.getStepY() * across + up.getStepY() * rise;
                        int z = center.getZ() + facing.getStepZ() * forward
                                + right.getStepZ() * across + up.getStepZ() * rise;
                        if (y < level.getMinY() || y > level.getMaxY()) {
                            continue;
                        }
                        // The whole cross-section shares its forward step as the distance.
                        out.add(BlockPos.asLong(x, y, z), forward);
                    }
                }
            }
        };
    }

    /** Axis-aligned cube. */
    static BlastShape cube() {
        return (level, center, radius, facing, out) -> {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    int y = center.getY() + dy;
                    if (y < level.getMinY() || y > level.getMaxY()) {
                        continue;
                    }
                    for (int dz = -radius; dz <= radius; dz++) {
                        // Chebyshev distance, so every position on the cube's outer layer gets the
                        // value radius.
                        int shell = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
                        out.add(BlockPos.asLong(center.getX() + dx, y, center.getZ() + dz), shell);
                    }
                }
            }
        };
    }

    /** Discs of {@code radius} on the {@code height} layers above the detonation point. */
    static BlastShape terrace(int height) {
        return (level, center, radius, facing, out) -> {
            int r2 = radius * radius;
            // Starts at 1, so the detonation's own layer is left untouched.
            for (int dy = 1; dy <= height; dy++) {
                int y = center.getY() + dy;
                if (y < level.getMinY() || y > level.getMaxY()) {
                    continue;
                }
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        int flat = dx * dx + dz * dz;
                        if (flat <= r2) {
                            // Distance is horizontal only; all layers share the same values.
                            out.add(BlockPos.asLong(center.getX() + dx, y, center.getZ() + dz),
                                    (int) Math.sqrt(flat));
                        }
                    }
                }
            }
        };
    }

    /** Straight 1x1 shaft from the detonation point down to the bottom of the build range. */
    static BlastShape columnDown() {
        return (level, center, radius, facing, out) -> {
            int bottom = level.getMinY();
            int shell = 0;
            // Ignores radius. A detonation at y 64 with a minimum of -64 yields 129 positions.
            for (int y = center.getY(); y >= bottom; y--) {
                // Shell is the depth below the detonation point.
                out.add(BlockPos.asLong(center.getX(), y, center.getZ()), shell++);
            }
        };
    }

    /**
     * Downward pyramid with its tip at the detonation point: each layer below grows by one
     * block per side, {@code radius} layers deep.
     */
    static BlastShape pyramid() {
        return (level, center, radius, facing, out) -> {
            for (int dy = 0; dy <= radius; dy++) {
                int y = center.getY() - dy;
                if (y < level.getMinY() || y > level.getMaxY()) {
                    continue;
                }
                // Layer dy holds (2dy+1)^2 positions. Radius 2 gives 1 + 9 + 25 = 35.
                for (int dx = -dy; dx <= dy; dx++) {
                    for (int dz = -dy; dz <= dy; dz++) {
                        out.add(BlockPos.asLong(center.getX() + dx, y, center.getZ() + dz), dy);
                    }
                }
            }
        };
    }

    /**
     * Ring trench: the annulus between {@code radius - thickness} and {@code radius},
     * {@code 2*halfHeight+1} layers tall.
     */
    static BlastShape moat(int thickness, int halfHeight) {
        return (level, center, radius, facing, out) -> {
            int outer = radius * radius;
            // When thickness is at least radius, inner is 0 and only the centre column is left
            // out.
            int innerR = Math.max(0, radius - thickness);
            int inner = innerR * innerR;
            for (int dy = -halfHeight; dy <= halfHeight; dy++) {
                int y = center.getY() + dy;
                if (y < level.getMinY() || y > level.getMaxY()) {
                    continue;
                }
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        int flat = dx * dx + dz * dz;
                        // Outer bound inclusive, inner exclusive. Radius 5 with thickness 2 keeps
                        // 9 < flat <= 25.
                        if (flat <= outer && flat > inner) {
                            out.add(BlockPos.asLong(center.getX() + dx, y, center.getZ() + dz),
                                    (int) Math.sqrt(flat));
                        }
                    }
                }
            }
        };
    }

    /**
     * Cone widening downward from the detonation, {@code radius * 2} layers deep: narrower
     * and deeper than {@link #pyramid()}.
     */
    static BlastShape coneDown() {
        return (level, center, radius, facing, out) -> {
            for (int dy = 0; dy <= radius * 2; dy++) {
                int y = center.getY() - dy;
                if (y < level.getMinY() || y > level.getMaxY()) {
                    continue;
                }
                // Radius grows about 0.7 per layer, rounded up: dy 0 gives 0 (one block), 3 gives
                // 3, 10 gives 7.
                int maxDist = (int) Math.ceil(dy * 0.7);
                int maxDist2 = maxDist * maxDist;
                for (int dx = -maxDist; dx <= maxDist; dx++) {
                    for (int dz = -maxDist; dz <= maxDist; dz++) {
                        int flat = dx * dx + dz * dz;
                        if (flat <= maxDist2) {
                            out.add(BlockPos.asLong(center.getX() + dx, y, center.getZ() + dz), dy);
                        }
                    }
                }
            }
        };
    }

    /** Affects no blocks. */
    static BlastShape none() {
        // Yields an empty buffer, so BlastJob.create returns null and submit reports false.
        return (level, center, radius, facing, out) -> {
        };
    }

    private static int hash(int x, int y, int z) {
        // Int overflow wraps; roughSphere uses only the low two bits of the result.
        int h = x * 374761393 + y * 668265263 + z * Integer.MAX_VALUE;
        h = (h ^ (h >>> 13)) * 1274126177;
        return h ^ (h >>> 16);
    }
}
