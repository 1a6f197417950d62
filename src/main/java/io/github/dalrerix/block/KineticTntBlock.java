package io.github.dalrerix.block;

import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.charge.Charges;
import io.github.dalrerix.charge.FuseMode;
import io.github.dalrerix.entity.KineticPrimedTnt;
import io.github.dalrerix.item.FuseCalibratorItem;
import io.github.dalrerix.registry.ModBlocks;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jspecify.annotations.Nullable;

/**
 * A placed charge. Lit like a TNT block, by flint and steel, a fire charge or a redstone signal,
 * it turns into a {@link KineticPrimedTnt} of its spec.
 */
public class KineticTntBlock extends Block {
    private final ChargeSpec spec;

    public KineticTntBlock(ChargeSpec spec, Properties properties) {
        super(properties);
        this.spec = spec;
    }

    public ChargeSpec spec() {
        return spec;
    }

    /** The default state of the block registered for the charge. */
    public static BlockState stateOf(ChargeSpec spec) {
        return ModBlocks.of(spec).get().defaultBlockState();
    }

    /**
     * Spawns the primed charge at the block's bottom centre, facing the owner's way (north without
     * an owner). A disabled charge refuses and returns false. The block is left in place; callers
     * remove it.
     */
    public boolean prime(ServerLevel level, BlockPos pos, @Nullable LivingEntity owner, int chainDepth,
                         int fuseOverride) {
        if (Charges.isDisabled(spec)) {
            if (owner instanceof Player player) {
                player.sendOverlayMessage(Component.translatable("message.dalrerix.charge_disabled")
                        .withStyle(ChatFormatting.RED));
            }
            return false;
        }
        Direction facing = owner != null ? owner.getDirection() : Direction.NORTH;
        KineticPrimedTnt.prime(level, spec, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                owner, facing, chainDepth, fuseOverride);
        level.playSound(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.gameEvent(owner, GameEvent.PRIME_FUSE, pos);
        return true;
    }

    @Override
    public InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                       Player player, InteractionHand hand) {
        boolean flint = stack.is(Items.FLINT_AND_STEEL);
        if (!flint && !stack.is(Items.FIRE_CHARGE)) {
            return super.useItemOn(stack, state, level, pos, player, hand);
        }
        if (level instanceof ServerLevel serverLevel) {
            if (!prime(serverLevel, pos, player, 0, fuseFor(player))) {
                return InteractionResult.FAIL;
            }
            level.removeBlock(pos, false);
            if (flint) {
                stack.hurtAndBreak(1, player, hand);
            } else {
                stack.consume(1, player);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        primeBySignal(level, pos);
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                boolean movedByPiston) {
        primeBySignal(level, pos);
    }

    /** A redstone signal primes the charge with no owner and the spec's own fuse. */
    private void primeBySignal(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel && level.hasNeighborSignal(pos)
                && prime(serverLevel, pos, null, 0, 0)) {
            level.removeBlock(pos, false);
        }
    }

    /** A Timer charge takes the fuse of a calibrator the player holds; 0 means the spec's own. */
    private int fuseFor(Player player) {
        if (spec.fuseMode() != FuseMode.ADJUSTABLE) {
            return 0;
        }
        ItemStack calibrator = FuseCalibratorItem.heldBy(player);
        return calibrator != null ? FuseCalibratorItem.fuseOf(calibrator) : 0;
    }
}
