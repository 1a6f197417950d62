package io.github.dalrerix.charge;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The context of one detonation, handed to each {@link ChargeEffect}: the world it happens in,
 * where the charge was, who set it off, and which charge it is.
 *
 * <p>{@code owner} is {@code null} when no entity is attributed to the detonation.
 */
public record Detonation(
        ServerLevel level,
        BlockPos pos,
        Vec3 center,
        @Nullable LivingEntity owner,
        ChargeSpec spec,
        int radius,
        Direction facing,
        int chainDepth) {
}
