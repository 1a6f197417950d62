// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Player extends LivingEntity {
    public static class Abilities {
        public boolean instabuild;
    }

    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private ItemStack offhand = ItemStack.EMPTY;
    private final List<Component> systemMessages = new ArrayList<>();
    private final List<Component> overlayMessages = new ArrayList<>();

    public Player(Level level, String name) {
        super(EntityTypes.PLAYER, level);
        this.name = name;
    }

    public String name() { return name; }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    public ItemStack getItemInHand(InteractionHand hand) {
        // Always slot 0 of the inventory; in Minecraft the main hand is the selected hotbar slot.
        return hand == InteractionHand.MAIN_HAND ? inventory.getItem(0) : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(0, stack); else offhand = stack;
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    public void sendSystemMessage(Component message) { systemMessages.add(message); }

    public void sendOverlayMessage(Component message) { overlayMessages.add(message); }

    public List<Component> systemMessages() { return systemMessages; }

    public List<Component> overlayMessages() { return overlayMessages; }

    /** Host entry point: right-click with the item in the given hand. */
    public InteractionResult useItem(InteractionHand hand) {
        return getItemInHand(hand).getItem().use(level(), this, hand);
    }

    /** Host entry point: right-click a block face with the item in the given hand. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        ItemStack stack = getItemInHand(hand);
        BlockState state = level().getBlockState(pos);
        // The block goes first and the item only on PASS; Minecraft also lets a sneaking player
        // skip the block, and tries the block's empty-hand use before the item.
        InteractionResult result = state.getBlock().useItemOn(stack, state, level(), pos, this, hand);
        if (result != InteractionResult.PASS) return result;
        return stack.getItem().useOn(new UseOnContext(level(), this, hand, stack, pos, face));
    }
}
