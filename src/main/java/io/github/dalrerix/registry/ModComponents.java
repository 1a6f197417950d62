/*
 * Declares the two item data components the mod keeps on stacks: a fuse length in ticks and the id
 * of a chosen charge. Each is saved to disk with a codec and sent to clients with a stream codec.
 * Fuse values outside 1 to 12000 fail only the save codec, because the network side carries any
 * int as a var-int. The charge id is an unchecked string on both sides.
 */
package io.github.dalrerix.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Data components of the mod.
 *
 * <p>Both are {@code persistent + networkSynchronized}.
 */
public final class ModComponents {

    public static final DeferredRegister.DataComponents REGISTRY =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "dalrerix");

    /**
     * Ticks of fuse on a charge item, between 1 and 12000.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> FUSE_TICKS =
            REGISTRY.registerComponentType(
                    "fuse_ticks",
                    builder -> builder
                            .persistent(Codec.intRange(1, 12000))
                            .networkSynchronized(ByteBufCodecs.VAR_INT));

    /**
     * The id of the selected charge ({@code ChargeSpec.id()}).
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> SELECTED_CHARGE =
            REGISTRY.registerComponentType(
                    "selected_charge",
                    builder -> builder
                            .persistent(Codec.STRING)
                            .networkSynchronized(ByteBufCodecs.STRING_UTF8));

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private ModComponents() {}
}
