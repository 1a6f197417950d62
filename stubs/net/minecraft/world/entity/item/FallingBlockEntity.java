// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.SAND.defaultBlockState();
    private float damagePerDistance;
    private int maxDamage;
    private double fallDistance;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    /** Takes the block out of the world and spawns it as a falling entity at the block's bottom centre. */
    public static FallingBlockEntity fall(ServerLevel level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityTypes.FALLING_BLOCK, level);
        entity.blockState = state;
        entity.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        // Always air here; the game leaves the block's fluid, for example water when the block was
        // waterlogged.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() { return blockState; }

    public void setHurtsEntities(float damagePerDistance, int maxDamage) {
        this.damagePerDistance = damagePerDistance;
        this.maxDamage = maxDamage;
    }

    @Override
    protected double getDefaultGravity() { return 0.04D; }

    @Override
    public void tick() {
        applyGravity();
        double before = getY();
        move(MoverType.SELF, getDeltaMovement());
        fallDistance = Math.max(0.0D, fallDistance + before - getY());
        setDeltaMovement(getDeltaMovement().scale(getAirDrag()));
        Level level = level();
        if (getY() < level.getMinY() - 64) {
            discard();
        } else if (onGround() && !level.isClientSide()) {
            land(level);
        }
    }

    private void land(Level level) {
        discard();
        BlockPos pos = BlockPos.containing(getX(), getY() + 0.01D, getZ());
        // When the cell is solid, the block is simply lost here; the game may drop it as an item
        // instead.
        if (!level.getBlockState(pos).isSolid()) {
            level.setBlock(pos, blockState, Block.UPDATE_ALL);
        }
        // Uses the whole fall. The game first subtracts one block and rounds up, so a 4.5 fall at
        // 2 per block deals 9 here but 8 in the game.
        int damage = Math.min((int) Math.floor(fallDistance * damagePerDistance), maxDamage);
        if (damage > 0 && level instanceof ServerLevel server) {
            DamageSource source = new DamageSource("falling_block", this, null);
            for (Entity e : level.getEntities(this, getBoundingBox())) {
                if (e instanceof LivingEntity living) living.hurtServer(server, source, damage);
            }
        }
    }
}
