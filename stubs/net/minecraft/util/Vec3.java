// Stand-in for the game's Vec3: an immutable triple of doubles.
package net.minecraft.util;

public class Vec3 {

    public final double xCoord;
    public final double yCoord;
    public final double zCoord;

    public Vec3(double x, double y, double z) {
        this.xCoord = x;
        this.yCoord = y;
        this.zCoord = z;
    }
}
