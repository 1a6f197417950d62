/*
 * A primed kinetic charge entity. prime spawns it with a fuse, arming state and launch velocity
 * chosen by the charge spec. Each tick moves it under spec-specific gravity and thrust, then
 * counts down or waits according to the fuse mode. The spec is not stored but read back from the
 * synced block state, so both sides agree on it. Detonation runs only on the server: it removes
 * the entity and passes a Detonation built from position, owner, clamped radius, facing and chain
 * depth to Detonator.fire.
 */
package io.github.dalrerix.entity;

import io.github.dalrerix.blast.Detonator;
import io.github.dalrerix.block.KineticTntBlock;
import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.charge.Charges;
import io.github.dalrerix.charge.Detonation;
import io.github.dalrerix.charge.FuseMode;
import io.github.dalrerix.charge.Motion;
import io.github.dalrerix.config.DalreRixConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class KineticPrimedTnt extends Entity implements TraceableEntity {

    /**
     * Synced to clients, where the renderer reads fuse and armed state to flash and swell the
     * model.
     */
    private static final EntityDataAccessor<Integer> DATA_FUSE =
            SynchedEntityData.defineId(KineticPrimedTnt.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<BlockState> DATA_BLOCK_STATE =
            SynchedEntityData.defineId(KineticPrimedTnt.class, EntityDataSerializers.BLOCK_STATE);
    private static final EntityDataAccessor<Boolean> DATA_ARMED =
            SynchedEntityData.defineId(KineticPrimedTnt.class, EntityDataSerializers.BOOLEAN);

    @Nullable
    private EntityReference<LivingEntity> owner;
    private Direction facing = Direction.NORTH;
    private int chainDepth;
    /**
     * Counts rocket flight ticks. It is advanced only in the server branch of tick and is not
     * saved, so it starts at 0 after loading.
     */
    private int thrustTicks;

    public KineticPrimedTnt(EntityType<? extends KineticPrimedTnt> type, Level level) {
        super(type, level);
        this.blocksBuilding = true;
    }

    /**
     * Spawns a primed charge for the given spec and gives it the launch motion of its motion type.
     */
    public static KineticPrimedTnt prime(
            ServerLevel level,
            ChargeSpec spec,
            double x,
            double y,
            double z,
            @Nullable LivingEntity owner,
            Direction facing,
            int chainDepth,
            int fuseOverride
    ) {
        KineticPrimedTnt tnt = new KineticPrimedTnt(ModEntityTypes.PRIMED_CHARGE.get(), level);
        tnt.setPos(x, y, z);
        tnt.setBlockState(KineticTntBlock.stateOf(spec));
        // A positive override wins; 0 or a negative value falls back to the spec's fuse ticks.
        tnt.setFuse(fuseOverride > 0 ? fuseOverride : spec.fuseTicks());
        tnt.owner = EntityReference.of(owner);
        tnt.facing = facing;
        tnt.chainDepth = chainDepth;
        // Only timed and adjustable charges start armed; proximity charges wait for senseTrigger,
        // and remote charges never count down.
        tnt.setArmed(spec.fuseMode() == FuseMode.TIMED || spec.fuseMode() == FuseMode.ADJUSTABLE);

        // Random heading, used only by BALLISTIC for a 0.02-per-tick horizontal drift.
        double spin = level.getRandom().nextDouble() * (Math.PI * 2.0);
        switch (spec.motion()) {
            case ROCKET -> tnt.setDeltaMovement(0.0D, 0.35D, 0.0D);
            case METEOR -> {
                // Meteors start 48 blocks above the requested point and fall, detonating on ground
                // contact in tick.
                tnt.setPos(x, y + 48.0D, z);
                tnt.setDeltaMovement(0.0D, -0.6D, 0.0D);
            }
            case ADHESIVE -> tnt.setDeltaMovement(Vec3.ZERO);
            case BALLISTIC -> tnt.setDeltaMovement(-Math.sin(spin) * 0.02D, 0.2D, -Math.cos(spin) * 0.02D);
            case SINKING -> tnt.setDeltaMovement(0.0D, -0.15D, 0.0D);
            default -> {
            }
        }
        // The previous position is set to the final spawn point so interpolation does not start
        // from the first setPos, which matters for meteors moved up 48 blocks.
        tnt.xo = tnt.getX();
        tnt.yo = tnt.getY();
        tnt.zo = tnt.getZ();

        level.addFreshEntity(tnt);
        return tnt;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // These defaults hold until prime or loaded data overwrite them; the TNT state makes
        // spec() fall back to DEMOLITION.
        builder.define(DATA_FUSE, 80);
        builder.define(DATA_BLOCK_STATE, Blocks.TNT.defaultBlockState());
        builder.define(DATA_ARMED, true);
    }

    public ChargeSpec spec() {
        // Any block that is not a KineticTntBlock, such as the default TNT state, yields
        // DEMOLITION.
        return getBlockState().getBlock() instanceof KineticTntBlock kinetic ? kinetic.spec() : Charges.DEMOLITION;
    }

    @Override
    protected double getDefaultGravity() {
        // Applied by applyGravity each tick as a drop in vertical speed: a rocket loses 0.02 per
        // tick while its thrust adds 0.09.
        return switch (spec().motion()) {
            case ROCKET -> 0.02D;
            case METEOR -> 0.09D;
            case SINKING -> 0.08D;
            default -> 0.04D;
        };
    }

    @Override
    protected Entity.MovementEmission getMovementEmission() {
        return MovementEmission.NONE;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    public void tick() {
        // Movement runs on both sides. The client also runs the trail and its local fuse
        // countdown, which cannot detonate because countDown and detonate check the side.
        ChargeSpec spec = spec();
        applyMotion(spec);

        if (level().isClientSide()) {
            tickClientTrail(spec);
            tickFuse(spec);
            return;
        }

        if (spec.motion() == Motion.METEOR && onGround()) {
            detonate();
            return;
        }
        // A rocket detonates at its apex: after more than 6 flight ticks, once vertical speed is
        // zero or falling.
        if (spec.motion() == Motion.ROCKET) {
            this.thrustTicks++;
            if (thrustTicks > 6 && getDeltaMovement().y <= 0.0D) {
                detonate();
                return;
            }
        }

        tickFuse(spec);
    }

    private void applyMotion(ChargeSpec spec) {
        applyGravity();
        // Thrust applies while thrustTicks is at most 24. The counter is raised after applyMotion,
        // so on the server that covers the first 25 ticks.
        if (spec.motion() == Motion.ROCKET && thrustTicks <= 24) {
            setDeltaMovement(getDeltaMovement().add(0.0D, 0.09D, 0.0D));
        }
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(getAirDrag()));
        // Landing non-adhesive charges bounce: horizontal speed keeps 70% and vertical speed flips
        // at half, so -0.4 becomes 0.2. Adhesive ones stop dead.
        if (onGround()) {
            if (spec.motion() == Motion.ADHESIVE) {
                setDeltaMovement(Vec3.ZERO);
            } else {
                setDeltaMovement(getDeltaMovement().multiply(0.7D, -0.5D, 0.7D));
            }
        }
    }

    private void tickFuse(ChargeSpec spec) {
        switch (spec.fuseMode()) {
            case PROXIMITY -> {
                if (!isArmed()) {
                    if (!level().isClientSide() && senseTrigger(spec)) {
                        setArmed(true);
                    }
                    return;
                }
                countDown();
            }
            case REMOTE -> {
                // Remote charges never count down on their own.
            }
            case TIMED, ADJUSTABLE -> countDown();
        }
    }

    /**
     * Decrements on both sides; when the new value is 0 or less, the server detonates, so a fuse
     * of 1 fires on the next counting tick.
     */
    private void countDown() {
        int remaining = getFuse() - 1;
        setFuse(remaining);
        if (remaining <= 0 && !level().isClientSide()) {
            detonate();
        }
    }

    private boolean senseTrigger(ChargeSpec spec) {
        double range = spec.triggerRange();
        // A cube centred on the charge with sides twice the trigger range, excluding the charge
        // itself: range 3 checks a 6-block cube. Any living entity inside, owner included,
        // triggers it.
        AABB box = AABB.ofSize(position(), range * 2.0D, range * 2.0D, range * 2.0D);
        for (Entity entity : level().getEntities(this, box)) {
            if (entity instanceof LivingEntity living && living.isAlive()) {
                return true;
            }
        }
        return false;
    }

    private void tickClientTrail(ChargeSpec spec) {
        // Emits a fuse particle every other tick, 0.55 above the entity's base.
        if (tickCount % 2 == 0) {
            level().addParticle(
                    spec.fuseParticle(),
                    getX(), getY() + 0.55D, getZ(),
                    0.0D, 0.0D, 0.0D
            );
        }
    }

    public void detonate() {
        // Client calls and repeat calls after removal return early, so one charge fires at most
        // once.
        if (level().isClientSide() || isRemoved()) {
            return;
        }
        ChargeSpec spec = spec();
        ServerLevel level = (ServerLevel) level();
        // The entity is removed before the disabled check, so a disabled charge vanishes without
        // exploding.
        discard();
        if (Charges.isDisabled(spec)) {
            return;
        }
        // The blast origin is 1/16 of the entity's height above its feet, and the radius goes
        // through the configured clamp.
        Detonation detonation = new Detonation(
                level,
                BlockPos.containing(getX(), getY(0.0625D), getZ()),
                new Vec3(getX(), getY(0.0625D), getZ()),
                getOwner(),
                spec,
                DalreRixConfig.clampRadius(spec.radius()),
                facing,
                chainDepth
        );
        Detonator.fire(detonation);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // The fuse is cast to short, so only values from -32768 to 32767 survive saving unchanged.
        output.putShort("fuse", (short) getFuse());
        output.store("block_state", BlockState.CODEC, getBlockState());
        output.putByte("facing", (byte) facing.get3DDataValue());
        output.putInt("chain_depth", chainDepth);
        output.putBoolean("armed", isArmed());
        EntityReference.store(owner, output, "owner");
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        setFuse(input.getShortOr("fuse", (short) 80));
        setBlockState(input.read("block_state", BlockState.CODEC).orElse(Blocks.TNT.defaultBlockState()));
        // Byte 2 is the 3D data value of NORTH, matching the field's default.
        facing = Direction.from3DDataValue(input.getByteOr("facing", (byte) 2));
        chainDepth = input.getIntOr("chain_depth", 0);
        setArmed(input.getBooleanOr("armed", true));
        owner = EntityReference.read(input, "owner");
    }

    @Nullable
    @Override
    public LivingEntity getOwner() {
        // Resolves the stored reference in the current level; null when there is no owner or it
        // cannot be found.
        return EntityReference.getLivingEntity(owner, level());
    }

    @Override
    public void restoreFrom(Entity oldEntity) {
        super.restoreFrom(oldEntity);
        if (oldEntity instanceof KineticPrimedTnt other) {
            owner = other.owner;
            facing = other.facing;
            chainDepth = other.chainDepth;
        }
    }

    @Override
    public final boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        // Rejects every damage source, so attacks never hurt the charge; final keeps subclasses
        // from changing that.
        return false;
    }

    public void setFuse(int ticks) {
        entityData.set(DATA_FUSE, ticks);
    }

    public int getFuse() {
        return entityData.get(DATA_FUSE);
    }

    public void setBlockState(BlockState state) {
        entityData.set(DATA_BLOCK_STATE, state);
    }

    public BlockState getBlockState() {
        return entityData.get(DATA_BLOCK_STATE);
    }

    public void setArmed(boolean armed) {
        entityData.set(DATA_ARMED, armed);
    }

    public boolean isArmed() {
        return entityData.get(DATA_ARMED);
    }

    public Direction facing() {
        return facing;
    }

    public int chainDepth() {
        return chainDepth;
    }
}
