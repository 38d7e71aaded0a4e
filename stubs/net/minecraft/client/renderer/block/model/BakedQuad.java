// Stand-in for the game's BakedQuad: four vertices of 7 ints each (x, y, z, colour, u, v, unused), a tint index and a face.
package net.minecraft.client.renderer.block.model;

import net.minecraft.util.EnumFacing;

public class BakedQuad {

    protected final int[] vertexData;
    protected final int tintIndex;
    protected final EnumFacing face;

    public BakedQuad(int[] vertexData, int tintIndex, EnumFacing face) {
        this.vertexData = vertexData;
        this.tintIndex = tintIndex;
        this.face = face;
    }

    public int[] getVertexData() {
        return this.vertexData;
    }

    public int getTintIndex() {
        return this.tintIndex;
    }

    public EnumFacing getFace() {
        return this.face;
    }
}
