package io.github.dalrerix.blast;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Gathers one blast's drops into as few stacks as possible, up to a cap on the stack count.
 */
public final class DropAccumulator {
    private final int maxStacks;
    private final List<ItemStack> stacks = new ArrayList<>();

    public DropAccumulator(int maxStacks) {
        this.maxStacks = Math.max(0, maxStacks);
    }

    /**
     * Tops up earlier stacks of the same item and components first, then opens new stacks while
     * fewer than maxStacks are held. What still does not fit is not dropped.
     */
    public void add(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (ItemStack held : stacks) {
            if (rest.isEmpty()) {
                return;
            }
            if (ItemStack.isSameItemSameComponents(held, rest)) {
                int moved = Math.min(held.getMaxStackSize() - held.getCount(), rest.getCount());
                if (moved > 0) {
                    held.grow(moved);
                    rest.shrink(moved);
                }
            }
        }
        while (!rest.isEmpty() && stacks.size() < maxStacks) {
            ItemStack part = rest.copy();
            part.setCount(Math.min(rest.getMaxStackSize(), rest.getCount()));
            rest.shrink(part.getCount());
            stacks.add(part);
        }
    }

    /** Drops every held stack as an item entity at the centre and empties the accumulator. */
    public void spawn(ServerLevel level, Vec3 center) {
        for (ItemStack stack : stacks) {
            level.addFreshEntity(new ItemEntity(level, center.x, center.y, center.z, stack));
        }
        stacks.clear();
    }
}
