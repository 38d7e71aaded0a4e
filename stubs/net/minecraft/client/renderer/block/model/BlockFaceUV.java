// Stand-in for the game's BlockFaceUV: a face's UV rectangle (u1, v1, u2, v2 in 0..16); the stand-in ignores its rotation.
package net.minecraft.client.renderer.block.model;

public class BlockFaceUV {

    public final float[] uvs;

    public BlockFaceUV(float[] uvs, int rotation) {
        this.uvs = uvs;
    }

    /** U of corner 0..3 (u1,v1 / u1,v2 / u2,v2 / u2,v1). */
    public float getVertexU(int vertex) {
        return vertex < 2 ? this.uvs[0] : this.uvs[2];
    }

    public float getVertexV(int vertex) {
        return vertex == 0 || vertex == 3 ? this.uvs[1] : this.uvs[3];
    }
}
