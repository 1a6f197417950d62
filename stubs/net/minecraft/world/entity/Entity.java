// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum MovementEmission { NONE, SOUNDS, EVENTS, ALL }

    public boolean hurtMarked;
    public int tickCount;
    public double xo, yo, zo;
    protected boolean blocksBuilding;
    protected final SynchedEntityData entityData;

    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private float yRot;
    private boolean removed;
    private boolean shiftKeyDown;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public EntityType<?> getType() { return type; }

    public UUID getUUID() { return uuid; }

    public Level level() { return level; }

    /**
     * Empty here; the game's tick runs baseTick for fire, water and portal handling.
     */
    public void tick() {}

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public double getY(double fraction) { return y + type.getHeight() * fraction; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    protected double getDefaultGravity() { return 0.0D; }

    public double getGravity() { return getDefaultGravity(); }

    public void applyGravity() {
        double g = getGravity();
        if (g != 0.0D) {
            setDeltaMovement(deltaMovement.add(0.0D, -g, 0.0D));
        }
    }

    public double getAirDrag() { return 0.98D; }

    /** Moves along y, then x, then z, stopping in front of solid blocks. */
    public void move(MoverType mover, Vec3 delta) {
        // The mover is ignored, and there is no step-up or collision with other entities; the
        // game's move handles both and orders x and z by size of motion.
        xo = x;
        yo = y;
        zo = z;
        double dy = clip(1, delta.y);
        y += dy;
        double dx = clip(0, delta.x);
        x += dx;
        double dz = clip(2, delta.z);
        z += dz;
        onGround = delta.y < 0.0D && dy != delta.y;
        setDeltaMovement(dx != delta.x ? 0.0D : deltaMovement.x, dy != delta.y ? 0.0D : deltaMovement.y,
                dz != delta.z ? 0.0D : deltaMovement.z);
    }

    private double clip(int axis, double d) {
        if (d == 0.0D) return d;
        AABB b = getBoundingBox();
        double[] min = {b.minX, b.minY, b.minZ};
        double[] max = {b.maxX, b.maxY, b.maxZ};
        double[] lo = min.clone();
        double[] hi = max.clone();
        if (d < 0.0D) lo[axis] += d; else hi[axis] += d;
        double eps = 1.0E-7D;
        int[] c = new int[3];
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (c[0] = (int) Math.floor(lo[0] + eps); c[0] <= (int) Math.floor(hi[0] - eps); c[0]++) {
            for (c[1] = (int) Math.floor(lo[1] + eps); c[1] <= (int) Math.floor(hi[1] - eps); c[1]++) {
                for (c[2] = (int) Math.floor(lo[2] + eps); c[2] <= (int) Math.floor(hi[2] - eps); c[2]++) {
                    // Any isSolid block blocks its whole cell here, while the game collides
                    // against each block's collision shape.
                    if (!level.getBlockState(pos.set(c[0], c[1], c[2])).isSolid()) continue;
                    if (d < 0.0D && c[axis] + 1 <= min[axis] + eps) {
                        d = Math.max(d, c[axis] + 1 - min[axis]);
                    } else if (d > 0.0D && c[axis] >= max[axis] - eps) {
                        d = Math.min(d, c[axis] - max[axis]);
                    }
                }
            }
        }
        return d;
    }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public boolean isRemoved() { return removed; }

    public void discard() { removed = true; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    protected MovementEmission getMovementEmission() { return MovementEmission.ALL; }

    public boolean isPickable() { return false; }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    protected void addAdditionalSaveData(ValueOutput output) {}

    protected void readAdditionalSaveData(ValueInput input) {}

    /**
     * Flat keys and a string UUID here; the game saves Pos and Motion lists and an int-array UUID.
     */
    public void saveWithoutId(ValueOutput output) {
        output.putDouble("x", x);
        output.putDouble("y", y);
        output.putDouble("z", z);
        output.putDouble("motion_x", deltaMovement.x);
        output.putDouble("motion_y", deltaMovement.y);
        output.putDouble("motion_z", deltaMovement.z);
        output.putString("uuid", uuid.toString());
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        setPos(input.getDoubleOr("x", x), input.getDoubleOr("y", y), input.getDoubleOr("z", z));
        setDeltaMovement(input.getDoubleOr("motion_x", 0.0D), input.getDoubleOr("motion_y", 0.0D),
                input.getDoubleOr("motion_z", 0.0D));
        input.getString("uuid").ifPresent(s -> uuid = UUID.fromString(s));
        readAdditionalSaveData(input);
    }

    /**
     * Copies position and motion only; the game's restoreFrom copies the other entity's full saved
     * data.
     */
    public void restoreFrom(Entity other) {
        setPos(other.x, other.y, other.z);
        setDeltaMovement(other.deltaMovement);
    }
}
