// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = c(), STONE = c(), DEEPSLATE = c(), SAND = c(), PLANT = c(), QUARTZ = c(),
            DIRT = c(), SNOW = c(), WATER = c(), ICE = c(), FIRE = c(), WOOL = c(), NETHER = c(),
            WARPED_WART_BLOCK = c(), COLOR_GRAY = c(), COLOR_PURPLE = c(), COLOR_LIGHT_BLUE = c(), COLOR_BLACK = c(),
            COLOR_ORANGE = c(), COLOR_CYAN = c(), COLOR_GREEN = c(), COLOR_YELLOW = c(), COLOR_BLUE = c(),
            COLOR_MAGENTA = c(), COLOR_RED = c(), COLOR_LIGHT_GREEN = c();

    private MapColor() { }

    private static MapColor c() { return new MapColor(); }
}
