/*
 * Defines the mod's single creative tab. It is placed after the spawn egg tab, uses the kinetic
 * analyzer as its icon, and lists the four tools followed by every charge item.
 */
package io.github.dalrerix.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> REGISTRY =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "dalrerix");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
        REGISTRY.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.dalrerix"))
            .icon(() -> new ItemStack(ModItems.KINETIC_ANALYZER.get()))
            .withTabsBefore(CreativeModeTabs.SPAWN_EGGS.identifier())
            .displayItems((params, output) -> {
                // The tools come first in a fixed order. Items are resolved when the tab's
                // contents are built, not when the class loads.
                output.accept(ModItems.KINETIC_ANALYZER.get());
                output.accept(ModItems.SAPPER_WAND.get());
                output.accept(ModItems.KINETIC_DETONATOR.get());
                output.accept(ModItems.FUSE_CALIBRATOR.get());
                // Charge items follow in Charges.all() order, because ModItems keeps them in a
                // LinkedHashMap.
                ModItems.chargeItems().forEach(item -> output.accept(item.get()));
            })
            .build());

    private ModCreativeTabs() {}
}
