// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class UseOnContext {
    private final Level level;
    private final @Nullable Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockPos clickedPos;
    private final Direction face;

    /**
     * Takes a position and face instead of a BlockHitResult, so no click location or inside flag
     * exists.
     */
    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack,
                        BlockPos clickedPos, Direction face) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.clickedPos = clickedPos;
        this.face = face;
    }

    public Level getLevel() { return level; }

    public @Nullable Player getPlayer() { return player; }

    public InteractionHand getHand() { return hand; }

    public ItemStack getItemInHand() { return stack; }

    public BlockPos getClickedPos() { return clickedPos; }

    public Direction getClickedFace() { return face; }
}
