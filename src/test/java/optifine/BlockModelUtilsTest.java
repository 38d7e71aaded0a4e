package optifine;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.util.EnumFacing;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockModelUtilsTest {

    @Test
    void cubeOfANamedSpriteHasOneQuadPerFaceAndAnUnknownNameTheMissingTexture(@TempDir File dir) {
        Minecraft mc = new Minecraft(dir);
        TextureAtlasSprite glass = new TextureAtlasSprite("blocks/glass");
        mc.getTextureMapBlocks().mapUploadedSprites.put("blocks/glass", glass);

        IBakedModel model = BlockModelUtils.makeModelCube("blocks/glass", 2);
        assertSame(glass, model.getParticleTexture());
        assertTrue(model.getGeneralQuads().isEmpty());
        for (EnumFacing facing : EnumFacing.values()) {
            List<BakedQuad> quads = model.getFaceQuads(facing);
            assertEquals(1, quads.size());
            BakedQuad quad = quads.get(0);
            assertEquals(facing, quad.getFace());
            assertEquals(2, quad.getTintIndex());
        }
        assertSame(mc.getTextureMapBlocks().missingImage, BlockModelUtils.makeModelCube("blocks/none", -1).getParticleTexture());
    }
}
