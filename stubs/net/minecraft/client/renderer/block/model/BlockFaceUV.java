// Stand-in for the game's BlockFaceUV: a face's UV rectangle (u1, v1, u2, v2 in 0..16) and its rotation in degrees.
package net.minecraft.client.renderer.block.model;

public class BlockFaceUV {

    public final float[] uvs;
    public final int rotation;

    public BlockFaceUV(float[] uvs, int rotation) {
        this.uvs = uvs;
        this.rotation = rotation;
    }

    /** U of corner 0..3 (u1,v1 / u1,v2 / u2,v2 / u2,v1), turned by the rotation. */
    public float getVertexU(int vertex) {
        int corner = (vertex + this.rotation / 90) % 4;
        return corner < 2 ? this.uvs[0] : this.uvs[2];
    }

    public float getVertexV(int vertex) {
        int corner = (vertex + this.rotation / 90) % 4;
        return corner == 0 || corner == 3 ? this.uvs[1] : this.uvs[3];
    }
}
