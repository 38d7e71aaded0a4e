package optifine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * Parses the values of resource-pack properties files: names and folders of paths, lists of
 * numbers with {@code a-b} ranges, biome names and block names. Entries are separated by spaces
 * or commas; a null value gives null, and a bad entry is warned about (with the parser's context)
 * and skipped.
 */
public class ConnectedParser {
    private static final String SEPARATORS = " ,";

    private final String context;

    public ConnectedParser(String context) {
        this.context = context;
    }

    /** The file name of a path without its folders and extension: "a/b/creeper.properties" gives "creeper". */
    public String parseName(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The folder of a path: "a/b/creeper.properties" gives "a/b", a bare name gives "". */
    public String parseBasePath(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    /** Numbers and inclusive {@code a-b} ranges, e.g. "1 3-5" gives 1, 3, 4, 5. */
    public int[] parseIntList(String str) {
        if (str == null) {
            return null;
        }
        List<Integer> values = new ArrayList<>();
        for (String token : Config.tokenize(str, SEPARATORS)) {
            int[] range = parseRange(token);
            if (range != null) {
                for (int i = range[0]; i <= range[1]; i++) {
                    values.add(i);
                }
            }
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    /** Numbers and inclusive {@code a-b} ranges as a range list. */
    public RangeListInt parseRangeListInt(String str) {
        if (str == null) {
            return null;
        }
        RangeListInt list = new RangeListInt();
        for (String token : Config.tokenize(str, SEPARATORS)) {
            int[] range = parseRange(token);
            if (range != null) {
                list.addRange(new RangeInt(range[0], range[1]));
            }
        }
        return list;
    }

    /** Biomes by name, compared without case and spaces: "extremehills" finds "Extreme Hills". */
    public BiomeGenBase[] parseBiomes(String str) {
        if (str == null) {
            return null;
        }
        List<BiomeGenBase> biomes = new ArrayList<>();
        for (String token : Config.tokenize(str, SEPARATORS)) {
            BiomeGenBase biome = findBiome(token);
            if (biome == null) {
                warn("Biome not found: " + token);
            } else {
                biomes.add(biome);
            }
        }
        return biomes.toArray(new BiomeGenBase[0]);
    }

    /**
     * Blocks with optional metadata: "stone", "minecraft:stone", "1", "stone:1,2" or
     * "minecraft:wool:3-5"; metadata given as a list of its own separated by ':' parts.
     */
    public MatchBlock[] parseMatchBlocks(String str) {
        if (str == null) {
            return null;
        }
        List<MatchBlock> matchBlocks = new ArrayList<>();
        for (String token : Config.tokenize(str, " ")) {
            MatchBlock matchBlock = parseMatchBlock(token);
            if (matchBlock != null) {
                matchBlocks.add(matchBlock);
            }
        }
        return matchBlocks.toArray(new MatchBlock[0]);
    }

    private MatchBlock parseMatchBlock(String token) {
        String[] parts = token.split(":");
        int metaStart;
        Block block;
        if (isInteger(parts[0])) {
            block = Block.getBlockById(Integer.parseInt(parts[0]));
            metaStart = 1;
        } else if (parts.length > 1 && !isMetadata(parts[1])) {
            block = Block.getBlockFromName(parts[0] + ":" + parts[1]);
            metaStart = 2;
        } else {
            block = Block.getBlockFromName(parts[0]);
            metaStart = 1;
        }
        if (block == null) {
            warn("Block not found: " + token);
            return null;
        }
        if (metaStart >= parts.length) {
            return new MatchBlock(Block.getIdFromBlock(block), null);
        }
        List<Integer> metadatas = new ArrayList<>();
        for (int i = metaStart; i < parts.length; i++) {
            for (int meta : parseIntList(parts[i])) {
                metadatas.add(meta);
            }
        }
        int[] result = new int[metadatas.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = metadatas.get(i);
        }
        return new MatchBlock(Block.getIdFromBlock(block), result);
    }

    private static BiomeGenBase findBiome(String name) {
        String wanted = name.replace(" ", "").toLowerCase();
        for (BiomeGenBase biome : BiomeGenBase.getBiomeGenArray()) {
            if (biome != null && biome.biomeName.replace(" ", "").toLowerCase().equals(wanted)) {
                return biome;
            }
        }
        return null;
    }

    /** "a" or "a-b" with 0 <= a <= b as {a, b}; anything else is warned about and gives null. */
    private int[] parseRange(String token) {
        int dash = token.indexOf('-');
        int min = Config.parseInt(dash < 0 ? token : token.substring(0, dash), -1);
        int max = dash < 0 ? min : Config.parseInt(token.substring(dash + 1), -1);
        if (min < 0 || max < min) {
            warn("Invalid number or range: " + token);
            return null;
        }
        return new int[] {min, max};
    }

    private static boolean isInteger(String str) {
        return !str.isEmpty() && str.chars().allMatch(Character::isDigit);
    }

    private static boolean isMetadata(String str) {
        return !str.isEmpty() && str.chars().allMatch(c -> Character.isDigit(c) || c == ',' || c == '-');
    }

    private void warn(String message) {
        Config.warn("[" + context + "] " + message);
    }
}
