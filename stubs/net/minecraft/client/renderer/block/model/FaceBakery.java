// Stand-in for the game's FaceBakery: bakes one face of a box (from..to in 0..16) into a quad's vertex data.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelRotation;
import net.minecraft.util.EnumFacing;

import org.lwjgl.util.vector.Vector3f;

public class FaceBakery {

    /** Per facing, the four corners as {x, y, z} picks: 0 takes the "from" coordinate, 1 the "to" one. */
    private static final int[][][] CORNERS = {
        {{0, 0, 1}, {0, 0, 0}, {1, 0, 0}, {1, 0, 1}}, // DOWN
        {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}}, // UP
        {{1, 1, 0}, {1, 0, 0}, {0, 0, 0}, {0, 1, 0}}, // NORTH
        {{0, 1, 1}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}}, // SOUTH
        {{0, 1, 0}, {0, 0, 0}, {0, 0, 1}, {0, 1, 1}}, // WEST
        {{1, 1, 1}, {1, 0, 1}, {1, 0, 0}, {1, 1, 0}}, // EAST
    };

    /**
     * The quad of the box face on the given facing: block units (0..1), the face's UV corners
     * placed on the sprite, white. The stand-in bakes unrotated, unshaded models only, so the model
     * and part rotations, the UV lock and the shading change nothing.
     */
    public BakedQuad makeBakedQuad(Vector3f from, Vector3f to, BlockPartFace face, TextureAtlasSprite sprite, EnumFacing facing, ModelRotation modelRotation, BlockPartRotation partRotation, boolean uvLocked, boolean shade) {
        int[] vertexData = new int[28];
        for (int i = 0; i < 4; i++) {
            int[] corner = CORNERS[facing.ordinal()][i];
            int j = i * 7;
            vertexData[j] = Float.floatToRawIntBits((corner[0] == 0 ? from.x : to.x) / 16.0F);
            vertexData[j + 1] = Float.floatToRawIntBits((corner[1] == 0 ? from.y : to.y) / 16.0F);
            vertexData[j + 2] = Float.floatToRawIntBits((corner[2] == 0 ? from.z : to.z) / 16.0F);
            vertexData[j + 3] = 0xFFFFFFFF;
            vertexData[j + 4] = Float.floatToRawIntBits(sprite.getInterpolatedU(face.blockFaceUV.getVertexU(i)));
            vertexData[j + 5] = Float.floatToRawIntBits(sprite.getInterpolatedV(face.blockFaceUV.getVertexV(i)));
        }
        return new BakedQuad(vertexData, face.tintIndex, facing);
    }
}
