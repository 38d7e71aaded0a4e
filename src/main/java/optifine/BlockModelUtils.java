/*
 * Builds a baked cube model whose six faces each show one whole atlas sprite with a given tint
 * index. The name-based overload looks the sprite up in the block texture map and passes it to the
 * sprite overload, which calls makeBakedQuad once per facing and collects the results into a
 * SimpleBakedModel. A static initializer fills two shared constant tables that every method reads
 * for sizes, indexes and flags.
 */
package optifine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockFaceUV;
import net.minecraft.client.renderer.block.model.BlockPartFace;
import net.minecraft.client.renderer.block.model.FaceBakery;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.client.resources.model.ModelRotation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.util.EnumFacing;

import org.lwjgl.util.vector.Vector3f;

public class BlockModelUtils
{
    /**
     * One-element table whose entry is used by makeBakedQuad as the prefix of each face's texture
     * name.
     */
    private static String[] stringConstants;
    /**
     * Five small ints, worked out in initIntConstants, used as array sizes, indexes and boolean
     * flags.
     */
    private static int[] intConstants;
    
    static {
        // Ints must come first, because initStringConstants sizes its array with intConstants[1]
        // and decryptString starts its counters at intConstants[0].
        initIntConstants();
        initStringConstants();
    }
    
    // Base64-decodes the input, then XORs each character with the repeating key.
    private static String decryptString(String baseString, final String key) {
        baseString = new String(Base64.getDecoder().decode(baseString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder generatedString = new StringBuilder();
        final char[] toCharArray = key.toCharArray();
        // n walks the key and j walks the decoded text; both start at intConstants[0], which is 0.
        int n = BlockModelUtils.intConstants[0];
        final char[] toCharArray2 = baseString.toCharArray();
        final int length = toCharArray2.length;
        int j = BlockModelUtils.intConstants[0];
        while (isLessThan(j, length)) {
            final char c = toCharArray2[j];
            // The key index wraps by modulus: with a 3-char key, the fifth character is paired
            // with key[1].
            generatedString.append((char)(c ^ toCharArray[n % toCharArray.length]));
            "".length();
            ++n;
            ++j;
            "".length();
            if ((0xB5 ^ 0xB1) == 0x0) {
                return null;
            }
        }
        return String.valueOf(generatedString);
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    public static IBakedModel makeModelCube(final String spriteName, final int tintIndex) {
        return makeModelCube(Config.getMinecraft().getTextureMapBlocks().getAtlasSprite(spriteName), tintIndex);
    }
    
    /**
     * The values are [0]=0 (0x38 & ~0x38), [1]=1, [2]=4 (0x86 ^ 0x82), [3]=2 and [4]=3.
     */
    private static void initIntConstants() {
        (BlockModelUtils.intConstants = new int[5])[0] = ((0x90 ^ 0xA8) & ~(0xB6 ^ 0x8E));
        BlockModelUtils.intConstants[1] = " ".length();
        BlockModelUtils.intConstants[2] = (0x86 ^ 0x82);
        BlockModelUtils.intConstants[3] = "  ".length();
        BlockModelUtils.intConstants[4] = "   ".length();
    }
    
    private static void initStringConstants() {
        (BlockModelUtils.stringConstants = new String[BlockModelUtils.intConstants[1]])[BlockModelUtils.intConstants[0]] = decryptString("", "");
    }
    
    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }
    
    /**
     * Makes one quad per facing; generalQuads stays empty, so all geometry is in the per-face
     * lists.
     */
    public static IBakedModel makeModelCube(final TextureAtlasSprite textureAtlasSprite, final int tintIndex) {
        final List<BakedQuad> generalQuads = new ArrayList<BakedQuad>();
        final EnumFacing[] facings = EnumFacing.values();
        // Lists are added in EnumFacing.values() order, so list i holds the quad for facings[i].
        final List<List<BakedQuad>> faceQuads = new ArrayList<List<BakedQuad>>(facings.length);
        int i = BlockModelUtils.intConstants[0];
        "".length();
        if (-(25 ^ 47) > 0) {
            return null;
        }
        while (!isGreaterOrEqual(i, facings.length)) {
            final EnumFacing enumFacing = facings[i];
            final ArrayList<BakedQuad> quads = new ArrayList<BakedQuad>();
            quads.add(makeBakedQuad(enumFacing, textureAtlasSprite, tintIndex));
            "".length();
            faceQuads.add(quads);
            "".length();
            ++i;
        }
        // intConstants[1] is 1, so both boolean arguments are true.
        return new SimpleBakedModel(generalQuads, faceQuads, BlockModelUtils.intConstants[1] != 0, BlockModelUtils.intConstants[1] != 0, textureAtlasSprite, ItemCameraTransforms.DEFAULT);
    }
    
    /**
     * Makes one face of a full 0..16 block cube, unrotated, covering the whole sprite.
     */
    private static BakedQuad makeBakedQuad(final EnumFacing enumFacing, final TextureAtlasSprite textureAtlasSprite, final int tintIndex) {
        final Vector3f from = new Vector3f(0.0f, 0.0f, 0.0f);
        final Vector3f to = new Vector3f(16.0f, 16.0f, 16.0f);
        // The array has length intConstants[2] = 4 and is filled at indexes 0, 1, 2 and 3, giving
        // the UV rectangle (0, 0) to (16, 16).
        final float[] uvs = new float[BlockModelUtils.intConstants[2]];
        uvs[BlockModelUtils.intConstants[0]] = 0.0f;
        uvs[BlockModelUtils.intConstants[1]] = 0.0f;
        uvs[BlockModelUtils.intConstants[3]] = 16.0f;
        uvs[BlockModelUtils.intConstants[4]] = 16.0f;
        // The UV rotation is intConstants[0], which is 0.
        final BlockFaceUV blockFaceUV = new BlockFaceUV(uvs, BlockModelUtils.intConstants[0]);
        // The texture name is the table prefix followed by the face name, for example the prefix
        // plus "north".
        final BlockPartFace blockPartFace = new BlockPartFace(enumFacing, tintIndex, String.valueOf(new StringBuilder(BlockModelUtils.stringConstants[BlockModelUtils.intConstants[0]]).append(enumFacing.getName())), blockFaceUV);
        // uvLocked comes out false (0 != 0) and shade true (1 != 0).
        final boolean uvLocked = BlockModelUtils.intConstants[0] != 0;
        final boolean shade = BlockModelUtils.intConstants[1] != 0;
        return new FaceBakery().makeBakedQuad(from, to, blockPartFace, textureAtlasSprite, enumFacing, ModelRotation.X0_Y0, null, uvLocked, shade);
    }
}
