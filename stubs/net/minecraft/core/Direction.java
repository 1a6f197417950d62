// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private static final Direction[] BY_3D = values();
    private static final Direction[] BY_Y_ROT = {SOUTH, WEST, NORTH, EAST};
    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }
    public Direction getOpposite() { return BY_3D[ordinal() ^ 1]; }
    public int get3DDataValue() { return ordinal(); }
    public static Direction from3DDataValue(int value) { return BY_3D[Math.abs(value % 6)]; }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** 0 = SOUTH, 90 = WEST, 180 = NORTH, 270 = EAST. */
    public static Direction fromYRot(double yRot) {
        return BY_Y_ROT[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    public enum Axis {
        X, Y, Z;

        public boolean isVertical() { return this == Y; }
    }
}
