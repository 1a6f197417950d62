/*
 * Registers one block for each charge spec when the class loads and keeps them in a map keyed by
 * spec id, so items and other code can find a charge's block from its spec. Insertion order
 * follows Charges.all(), and charges() returns the blocks in that order.
 */
package io.github.dalrerix.registry;

import io.github.dalrerix.block.KineticTntBlock;
import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.charge.Charges;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every charge is one instance of {@link KineticTntBlock}, configured by its {@link ChargeSpec}.
 */
public final class ModBlocks {

    public static final DeferredRegister.Blocks REGISTRY =
        DeferredRegister.createBlocks("dalrerix");

    private static final Map<String, DeferredBlock<KineticTntBlock>> CHARGES = new LinkedHashMap<>();

    static {
        for (ChargeSpec spec : Charges.all()) {
            // A later spec with the same id replaces the earlier map entry. Strength 0 lets the
            // block break instantly.
            CHARGES.put(spec.id(), REGISTRY.registerBlock(
                spec.blockName(),
                props -> new KineticTntBlock(spec, props),
                props -> props
                    .mapColor(spec.mapColor())
                    .instrument(NoteBlockInstrument.BASS)
                    .strength(0.0F)
                    .sound(SoundType.GRASS)
                    .ignitedByLava()
            ));
        }
    }

    private ModBlocks() {}

    public static DeferredBlock<KineticTntBlock> of(ChargeSpec spec) {
        // Returns null for a spec whose id was never registered here.
        return CHARGES.get(spec.id());
    }

    public static Collection<DeferredBlock<KineticTntBlock>> charges() {
        return CHARGES.values();
    }

    public static Item itemOf(ChargeSpec spec) {
        // Resolves the deferred item through ModItems, so it works only once items have been
        // registered.
        return ModItems.of(spec).get();
    }
}
