// Stand-in for the game's Entity: only what the client calls, plain state, no OpenGL.
package net.minecraft.entity;

import net.minecraft.util.AxisAlignedBB;

public class Entity {
    public double posX;
    public double posY;
    public double posZ;
    public float width = 0.6F;
    public float height = 1.8F;
    private AxisAlignedBB boundingBox = new AxisAlignedBB(-0.3D, 0.0D, -0.3D, 0.3D, 1.8D, 0.3D);

    /** Moves the entity; its box stands on the position, width wide and height tall. */
    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        double half = width / 2.0F;
        this.boundingBox = new AxisAlignedBB(x - half, y, z - half, x + half, y + height, z + half);
    }

    public AxisAlignedBB getEntityBoundingBox() {
        return boundingBox;
    }
}
