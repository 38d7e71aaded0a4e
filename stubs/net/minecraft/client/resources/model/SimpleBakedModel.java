// Stand-in for the game's SimpleBakedModel: a baked model holding its quads, listed per facing in EnumFacing order.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.EnumFacing;

public class SimpleBakedModel implements IBakedModel {

    private final List<BakedQuad> generalQuads;
    private final List<List<BakedQuad>> faceQuads;
    private final TextureAtlasSprite texture;

    /**
     * Ignores ambientOcclusion, gui3d and cameraTransforms, which the game's SimpleBakedModel
     * keeps and returns.
     */
    public SimpleBakedModel(List<BakedQuad> generalQuads, List<List<BakedQuad>> faceQuads, boolean ambientOcclusion, boolean gui3d, TextureAtlasSprite texture, ItemCameraTransforms cameraTransforms) {
        this.generalQuads = generalQuads;
        this.faceQuads = faceQuads;
        this.texture = texture;
    }

    public List<BakedQuad> getFaceQuads(EnumFacing facing) {
        return this.faceQuads.get(facing.ordinal());
    }

    public List<BakedQuad> getGeneralQuads() {
        return this.generalQuads;
    }

    public TextureAtlasSprite getParticleTexture() {
        return this.texture;
    }
}
