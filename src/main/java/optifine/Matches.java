/*
 * Answers membership tests against filter arrays: whether a block id and metadata pair, a block
 * state, a block id, a sprite, a biome or a metadata value appears in the given array. Each lookup
 * scans the array upward from index flags[1] and returns flags[0] read as a boolean on the first
 * hit, or straight away when the array is null. If the scan finds nothing, it returns flags[1]
 * read as a boolean. The static initializer fills flags once, before any of these methods can run.
 */
package optifine;

import net.minecraft.block.state.BlockStateBase;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.biome.BiomeGenBase;

public class Matches {
    
    /**
     * Each entry decides the match itself through MatchBlock.matches with both id and metadata. A
     * null array gives the same answer as a hit, so passing null acts as "no filter".
     */
    public static boolean block(int blockId, int metadata, MatchBlock[] matchBlocks) {
        if (isNull(matchBlocks)) {
            return flags[0] != 0;
        }
        int i = flags[1];
        while (!isAtLeast(i, matchBlocks.length)) {
            MatchBlock matchBlock = matchBlocks[i];
            if (isNonZero(matchBlock.matches(blockId, metadata) ? 1 : 0)) {
                return flags[0] != 0;
            }
            i++;
        }
        return flags[1] != 0;
    }

    /**
     * Same scan as the id and metadata form, but the whole block state is handed to each entry's
     * matches method.
     */
    public static boolean block(BlockStateBase blockState, MatchBlock[] matchBlocks) {
        if (isNull(matchBlocks)) {
            return flags[0] != 0;
        }
        int i = flags[1];
        while (!isAtLeast(i, matchBlocks.length)) {
            MatchBlock matchBlock = matchBlocks[i];
            if (isNonZero(matchBlock.matches(blockState) ? 1 : 0)) {
                return flags[0] != 0;
            }
            i++;
        }
        return flags[1] != 0;
    }

    /**
     * Only getBlockId is compared here; whatever metadata an entry holds is ignored.
     */
    public static boolean blockId(int blockId, MatchBlock[] matchBlocks) {
        if (isNull(matchBlocks)) {
            return flags[0] != 0;
        }
        int i = flags[1];
        while (!isAtLeast(i, matchBlocks.length)) {
            MatchBlock matchBlock = matchBlocks[i];
            if (intEquals(matchBlock.getBlockId(), blockId)) {
                return flags[0] != 0;
            }
            i++;
        }
        return flags[1] != 0;
    }

    /**
     * Sprites are compared by reference, so an equal but distinct sprite object does not count as
     * a hit.
     */
    public static boolean sprite(TextureAtlasSprite sprite, TextureAtlasSprite[] sprites) {
        if (isNull(sprites)) {
            return flags[0] != 0;
        }
        int i = flags[1];
        while (!isAtLeast(i, sprites.length)) {
            if (isSameObject(sprites[i], sprite)) {
                return flags[0] != 0;
            }
            i++;
        }
        return flags[1] != 0;
    }

    /**
     * Biomes are likewise compared by reference identity rather than equals.
     */
    public static boolean biome(BiomeGenBase biome, BiomeGenBase[] biomes) {
        if (isNull(biomes)) {
            return flags[0] != 0;
        }
        int i = flags[1];
        while (!isAtLeast(i, biomes.length)) {
            if (isSameObject(biomes[i], biome)) {
                return flags[0] != 0;
            }
            i++;
        }
        return flags[1] != 0;
    }

    /**
     * Plain int comparison of each entry; duplicate values in the array change nothing, since the
     * first hit returns.
     */
    public static boolean metadata(int metadata, int[] metadatas) {
        if (isNull(metadatas)) {
            return flags[0] != 0;
        }
        int i = flags[1];
        while (!isAtLeast(i, metadatas.length)) {
            if (intEquals(metadatas[i], metadata)) {
                return flags[0] != 0;
            }
            i++;
        }
        return flags[1] != 0;
    }
    
    /**
     * Holds two ints read as booleans (non-zero means true); flags[1] also serves as the starting
     * index of every scan.
     */
    private static int[] flags;
    
    private static boolean isSameObject(Object arg1, Object arg2) {
        return arg1 == arg2;
    }
    
    private static boolean isAtLeast(int arg1, int arg2) {
        return arg1 >= arg2;
    }
    
    private static boolean intEquals(int arg1, int arg2) {
        return arg1 == arg2;
    }
    
    private static boolean isNonZero(int arg1) {
        return arg1 != 0;
    }
    
    private static boolean isNull(Object arg1) {
        return arg1 == null;
    }

    private static void initFlags() {
        flags = new int[2];
        // The length of a one-character string.
        flags[0] = " ".length();
        flags[1] = (0xE ^ 0x5 ^ (0x40 ^ 0x17)) & (0xFD ^ 0x8A ^ (0x12 ^ 0x39) ^ -" ".length());
    }
    
    static {
        // Must run before any lookup, because flags stays null until then.
        Matches.initFlags();
    }
}
