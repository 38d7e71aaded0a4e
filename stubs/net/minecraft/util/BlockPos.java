// Stand-in for the game's BlockPos: only what the client calls, plain state, no OpenGL.
package net.minecraft.util;

public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /** A new position moved by the offsets, each rounded down. */
    public BlockPos add(double x, double y, double z) {
        return new BlockPos(getX() + x, getY() + y, getZ() + z);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos pos && pos.getX() == getX() && pos.getY() == getY() && pos.getZ() == getZ();
    }

    @Override
    public int hashCode() {
        return (getY() + getZ() * 31) * 31 + getX();
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }
}
