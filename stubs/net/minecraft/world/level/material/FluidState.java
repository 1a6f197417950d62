// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(true, false);
    public static final FluidState SOURCE = new FluidState(false, true);
    public static final FluidState FLOWING = new FluidState(false, false);
    private final boolean empty;
    private final boolean source;

    private FluidState(boolean empty, boolean source) {
        this.empty = empty;
        this.source = source;
    }

    public boolean isEmpty() { return empty; }
    public boolean isSource() { return source; }
}
