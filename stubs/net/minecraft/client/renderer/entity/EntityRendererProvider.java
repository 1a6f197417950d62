// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        private final BlockModelResolver blockModelResolver;

        /** A context without tint handlers. */
        public Context() {
            this(new BlockColors());
        }

        public Context(BlockColors blockColors) {
            this.blockModelResolver = new BlockModelResolver(blockColors);
        }

        public BlockModelResolver getBlockModelResolver() {
            return blockModelResolver;
        }
    }
}
