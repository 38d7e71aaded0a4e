// Stand-in for the game's BreakingFour: a copy of a quad with its UVs moved onto the block-breaking texture.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BreakingFour extends BakedQuad {

    public BreakingFour(BakedQuad quad, TextureAtlasSprite texture) {
        super(quad.getVertexData().clone(), quad.getTintIndex(), quad.getFace());
        // Stand-in sprites span the whole atlas, so an atlas UV times 16 is the position on the sprite.
        for (int i = 0; i < 4; i++) {
            int j = i * 7;
            this.vertexData[j + 4] = Float.floatToRawIntBits(texture.getInterpolatedU(Float.intBitsToFloat(this.vertexData[j + 4]) * 16.0F));
            this.vertexData[j + 5] = Float.floatToRawIntBits(texture.getInterpolatedV(Float.intBitsToFloat(this.vertexData[j + 5]) * 16.0F));
        }
    }
}
