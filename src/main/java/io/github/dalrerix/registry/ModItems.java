/*
 * Registers the mod's items: one block item for each charge spec, then four single-stack tools
 * with fixed rarities. Charge items are kept in a map keyed by spec id, so the creative tab and
 * other code can find a charge's item from its spec. Each charge item wraps the block that
 * ModBlocks registered for the same spec and uses the same registry name.
 */
package io.github.dalrerix.registry;

import io.github.dalrerix.charge.ChargeSpec;
import io.github.dalrerix.charge.Charges;
import io.github.dalrerix.item.ChargeBlockItem;
import io.github.dalrerix.item.FuseCalibratorItem;
import io.github.dalrerix.item.KineticAnalyzerItem;
import io.github.dalrerix.item.KineticDetonatorItem;
import io.github.dalrerix.item.SapperWandItem;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    public static final DeferredRegister.Items REGISTRY =
        DeferredRegister.createItems("dalrerix");

    private static final Map<String, DeferredItem<ChargeBlockItem>> CHARGE_ITEMS = new LinkedHashMap<>();

    static {
        for (ChargeSpec spec : Charges.all()) {
            // The factory resolves the block with get(), so it relies on that block being
            // registered before this item is built. useBlockDescriptionPrefix names the item after
            // its block. A repeated id replaces the earlier map entry.
            CHARGE_ITEMS.put(spec.id(), REGISTRY.registerItem(
                spec.blockName(),
                props -> new ChargeBlockItem(ModBlocks.of(spec).get(), spec, props),
                props -> props.useBlockDescriptionPrefix()
            ));
        }
    }

    /**
     * These are declared after the static block, so they register after every charge item.
     */
    public static final DeferredItem<KineticDetonatorItem> KINETIC_DETONATOR =
        REGISTRY.registerItem("kinetic_detonator", KineticDetonatorItem::new,
            props -> props.stacksTo(1).rarity(Rarity.UNCOMMON));

    public static final DeferredItem<SapperWandItem> SAPPER_WAND =
        REGISTRY.registerItem("sapper_wand", SapperWandItem::new,
            props -> props.stacksTo(1).rarity(Rarity.RARE));

    public static final DeferredItem<FuseCalibratorItem> FUSE_CALIBRATOR =
        REGISTRY.registerItem("fuse_calibrator", FuseCalibratorItem::new,
            props -> props.stacksTo(1).rarity(Rarity.UNCOMMON));

    public static final DeferredItem<KineticAnalyzerItem> KINETIC_ANALYZER =
        REGISTRY.registerItem("kinetic_analyzer", KineticAnalyzerItem::new,
            props -> props.stacksTo(1).rarity(Rarity.EPIC));

    private ModItems() {}

    public static DeferredItem<ChargeBlockItem> of(ChargeSpec spec) {
        // Returns null when no charge with this id was registered.
        return CHARGE_ITEMS.get(spec.id());
    }

    public static Collection<DeferredItem<ChargeBlockItem>> chargeItems() {
        return CHARGE_ITEMS.values();
    }
}
