/*
 * Sets the light opacity of still and flowing water from the clear-water option. Then, around the
 * render view entity, it finds the lowest water block in each column of every loaded chunk and
 * marks that column dirty up to the precipitation height. A debug line reports how many columns
 * were touched. Two static tables are shared by every method: integer constants used both as
 * values and as indices, and message fragments built from them. The static initializer must fill
 * the constants before the fragments.
 */
package optifine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLeavesBase;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.EmptyChunk;
import net.minecraft.world.chunk.IChunkProvider;

public class ClearWater
{
    /**
     * A slot can serve as a value in one place and as an index in another. Slot 4 holds 0, which
     * is both the loop start and the first string index, so editing one entry changes several
     * behaviors at once.
     */
    private static int[] intConstants;
    /**
     * Holds five message fragments for the debug line, filled into slots 0 to 4 by
     * initStringTable. A slot holds null if its decryption failed.
     */
    private static String[] stringTable;

    static
    {
        // This must run first, because initStringTable sizes its array from intConstants[7] and
        // the decryption helpers read intConstants[6] and intConstants[8].
        initIntConstants();
        initStringTable();
    }

    /**
     * Every branch and loop test in this class goes through small wrappers like this one, and each
     * applies just the operator its name gives.
     */
    private static boolean isLessThan(int value, int other)
    {
        return value < other;
    }

    // Decrypts a Base64 string with DES, keyed by a truncated hash of the key string
    private static String decryptDesHashed(String encoded, String key)
    {
        try {
            byte[] keyHash = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            // Cuts the digest down to intConstants[8], which is 8 bytes, the key length DES takes.
            keyHash = Arrays.copyOf(keyHash, intConstants[8]);
            SecretKeySpec keySpec = new SecretKeySpec(keyHash, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure, such as bad Base64 or a wrong key, is printed, and the method returns
            // null, which is then stored in the string table.
            exception.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string, keyed by the full hash of the key string
    private static String decryptCipherHashed(String encoded, String key)
    {
        try {
            byte[] keyHash = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyHash, "");
            Cipher cipher = Cipher.getInstance("");
            // This uses the same decrypt mode, but the whole digest is the key, with no
            // truncation.
            cipher.init(intConstants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isAtLeast(int value, int other)
    {
        return value >= other;
    }

    // Base64-decodes the string, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key)
    {
        // The decoded bytes are turned back into UTF-8 text first, so the XOR works on chars
        // rather than on raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key position advances with each character. With a 3-char key, the character at index
        // 4 is XORed with key char 1.
        int keyIndex = intConstants[4];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for (int i = intConstants[4]; isLessThan(i, length); ++i) {
            char c = chars[i];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(result);
    }

    /**
     * Compares references rather than calling equals(), so the water test only passes when the
     * material is the Material.water instance itself.
     */
    private static boolean isSame(Object value, Object other)
    {
        return value == other;
    }

    /**
     * Works in two independent parts. The opacity change needs only settings, while the refresh
     * needs a world, its chunk provider and a render view entity. A null skips only the part that
     * needs it.
     */
    public static void updateWaterOpacity(GameSettings settings, World world)
    {
        if (isNotNull(settings)) {
            // The default opacity is 3, and turning clear water on lowers it to 1.
            int opacity = intConstants[0];

            if (isNonZero(settings.ofClearWater ? 1 : 0)) {
                opacity = intConstants[1];
            }

            BlockLeavesBase.setLightOpacity(Blocks.water, opacity);
            BlockLeavesBase.setLightOpacity(Blocks.flowing_water, opacity);
        }

        if (isNotNull(world)) {
            IChunkProvider chunkProvider = world.getChunkProvider();

            if (isNotNull(chunkProvider)) {
                Entity viewEntity = Config.getMinecraft().getRenderViewEntity();

                if (isNotNull(viewEntity)) {
                    // Divides block coordinates by 16 to get chunk coordinates, so posX = 100
                    // gives chunkX = 6.
                    int chunkX = (int)viewEntity.posX / intConstants[2];
                    int chunkZ = (int)viewEntity.posZ / intConstants[2];
                    // The range spans 512 chunks each way and is half-open: with chunkX = 6, cx
                    // runs from -506 to 517. Chunks the provider reports missing, or that are
                    // EmptyChunk, are skipped.
                    int minChunkX = chunkX - intConstants[3];
                    int maxChunkX = chunkX + intConstants[3];
                    int minChunkZ = chunkZ - intConstants[3];
                    int maxChunkZ = chunkZ + intConstants[3];
                    int updatedCount = intConstants[4];

                    for (int cx = minChunkX; !isAtLeast(cx, maxChunkX); ++cx) {
                        for (int cz = minChunkZ; !isAtLeast(cz, maxChunkZ); ++cz) {
                            if (isNonZero(chunkProvider.chunkExists(cx, cz) ? 1 : 0)) {
                                Chunk chunk = chunkProvider.provideChunk(cx, cz);

                                if (isNotNull(chunk) && isZero(chunk instanceof EmptyChunk ? 1 : 0)) {
                                    // Shifting left by 4 multiplies by 16, which gives the chunk's
                                    // first block coordinate, so chunk 6 covers x 96 to 111.
                                    int minX = cx << intConstants[5];
                                    int minZ = cz << intConstants[5];
                                    int maxX = minX + intConstants[2];
                                    int maxZ = minZ + intConstants[2];
                                    BlockPosM posTop = new BlockPosM(intConstants[4], intConstants[4], intConstants[4]);
                                    BlockPosM posCheck = new BlockPosM(intConstants[4], intConstants[4], intConstants[4]);

                                    for (int x = minX; !isAtLeast(x, maxX); ++x) {
                                        for (int z = minZ; !isAtLeast(z, maxZ); ++z) {
                                            posTop.setXyz(x, intConstants[4], z);
                                            BlockPos precipitationPos = world.getPrecipitationHeight(posTop);

                                            // Scans up from y 0 to just below the precipitation
                                            // height. At the first water block it marks the column
                                            // dirty up to the top, counts it once and breaks to
                                            // the next column. Columns without water stay
                                            // untouched.
                                            for (int y = intConstants[4]; !isAtLeast(y, precipitationPos.getY()); ++y) {
                                                posCheck.setXyz(x, y, z);
                                                IBlockState state = world.getBlockState(posCheck);
                                                Block block = state.getBlock();
                                                Material material = block.getMaterial();

                                                if (isSame(material, Material.water)) {
                                                    world.markBlocksDirtyVertical(x, z, posCheck.getY(), precipitationPos.getY());
                                                    ++updatedCount;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Logs only when at least one column was marked.
                    if (isPositive(updatedCount)) {
                        // The thread label starts as fragment 0 and switches to fragment 1 when
                        // Config.isMinecraftThread returns true.
                        String threadName = stringTable[intConstants[4]];

                        if (isNonZero(Config.isMinecraftThread() ? 1 : 0)) {
                            threadName = stringTable[intConstants[1]];
                        }

                        // Joins fragment 2, the thread label, fragment 3, the column count and
                        // fragment 4, in that order. A null fragment shows up as the text "null".
                        Config.dbg((new StringBuilder(stringTable[intConstants[6]])).append(threadName).append(stringTable[intConstants[0]]).append(updatedCount).append(stringTable[intConstants[5]]).toString());
                    }
                }
            }
        }
    }

    private static boolean isPositive(int value)
    {
        return value > 0;
    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }

    private static void initStringTable()
    {
        // The length comes from intConstants[7], which is 5. The indices used below resolve to 0,
        // 1, 2, 3 and 4, so every slot gets a value.
        stringTable = new String[intConstants[7]];
        stringTable[intConstants[4]] = decodeXor("", "");
        stringTable[intConstants[1]] = decryptDesHashed("", "");
        stringTable[intConstants[6]] = decryptDesHashed("", "");
        stringTable[intConstants[0]] = decryptCipherHashed("", "");
        stringTable[intConstants[5]] = decryptDesHashed("", "");
    }

    private static void initIntConstants()
    {
        // Sized 9 so that index 8, the highest one read anywhere, is valid.
        intConstants = new int[9];
        intConstants[0] = 3;
        intConstants[1] = 1;
        intConstants[2] = 16;
        intConstants[3] = 512;
        intConstants[4] = 0;
        intConstants[5] = 4;
        intConstants[6] = 2;
        intConstants[7] = 5;
        intConstants[8] = 8;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }
}
