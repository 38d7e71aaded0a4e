// Stand-in for the game's BreakingFour: a quad drawn with the block-breaking texture.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BreakingFour extends BakedQuad {

    public BreakingFour(BakedQuad quad, TextureAtlasSprite texture) {
        super(quad.getVertexData(), quad.getTintIndex(), quad.getFace());
    }
}
