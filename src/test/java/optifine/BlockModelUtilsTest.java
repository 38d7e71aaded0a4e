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

    private static float at(int[] data, int vertex, int element) {
        return Float.intBitsToFloat(data[vertex * 7 + element]);
    }

    @Test
    void cubeOfANamedSpriteHasOneFullQuadPerFaceAndAnUnknownNameTheMissingTexture(@TempDir File dir) {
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
            int[] data = quad.getVertexData();
            assertEquals(28, data.length);
            float minU = 1, maxU = 0;
            for (int v = 0; v < 4; v++) {
                float x = at(data, v, 0), y = at(data, v, 1), z = at(data, v, 2);
                float onFace = facing == EnumFacing.DOWN ? -y : facing == EnumFacing.UP ? y - 1
                        : facing == EnumFacing.NORTH ? -z : facing == EnumFacing.SOUTH ? z - 1
                        : facing == EnumFacing.WEST ? -x : x - 1;
                assertEquals(0.0F, onFace, 1.0E-6F, facing + " vertex " + v);
                minU = Math.min(minU, at(data, v, 4));
                maxU = Math.max(maxU, at(data, v, 4));
            }
            assertEquals(0.0F, minU);
            assertEquals(1.0F, maxU, "the face spans the sprite");
        }
        assertSame(mc.getTextureMapBlocks().missingImage, BlockModelUtils.makeModelCube("blocks/none", -1).getParticleTexture());
    }
}
