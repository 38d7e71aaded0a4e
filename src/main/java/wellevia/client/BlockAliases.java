/*
 * Loads a shader pack's block alias table and maps block IDs through it. update() resets the
 * mapping, reads a properties file from the pack, and turns each valid key/value pair into a
 * BlockAlias. Each alias is filed under every block ID it matches, and the lists are then frozen
 * into a jagged array indexed by block ID. getMappedBlockId reads that array and returns the input
 * ID unchanged whenever no table is loaded or no alias matches. Log text, the file path and the
 * key prefix come from a string table that the static initializer fills before any method runs.
 */
package wellevia.client;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import optifine.Config;
import optifine.ConnectedParser;
import optifine.MatchBlock;
import optifine.PropertiesOrdered;
import optifine.StrUtils;

public class BlockAliases {
    /**
     * Holds the decoded strings for paths, prefixes and log messages; it is indexed only through
     * intConstants.
     */
    private static String[] stringTable;
    /**
     * Index and number table used in place of literals; it must be filled before stringTable
     * because the string setup reads it.
     */
    private static int[] intConstants;
    /**
     * Aliases indexed by matched block ID; null rows mean no alias for that ID, and a null array
     * means no table is loaded.
     */
    private static BlockAlias[][] blockAliases;

    public static void update(IShaderPack shaderPack) {
        // Clearing first means that a missing file, an I/O failure or a file with no usable
        // entries all leave the mapping off.
        BlockAliases.reset();
        String path = stringTable[intConstants[0]];

        try {
            InputStream inputstream = shaderPack.getResourceAsStream(path);

            // A pack without the file is not an error, so this returns without a warning.
            if (BlockAliases.isNull(inputstream)) {
                return;
            }

            Properties properties = new PropertiesOrdered();
            try {
                properties.load(inputstream);
            } finally {
                // Closing in finally releases the stream even when load throws; the IOException
                // still reaches the outer catch.
                inputstream.close();
            }
            Config.dbg(String.valueOf(new StringBuilder(stringTable[intConstants[1]]).append(path)));
            List<List<BlockAlias>> list = new ArrayList<>();
            ConnectedParser connectedparser = new ConnectedParser(stringTable[intConstants[2]]);

            for (Object o : properties.keySet()) {
                String key = (String) o;
                String value = properties.getProperty(key);
                String prefix = stringTable[intConstants[3]];

                // Keys without the expected prefix are warned about and skipped rather than
                // aborting the whole file.
                if (BlockAliases.isZero(key.startsWith(prefix) ? 1 : 0)) {
                    Config.warn(String.valueOf(new StringBuilder(stringTable[intConstants[4]]).append(key)));
                    continue;
                }

                String idString = StrUtils.removePrefix(key, prefix);
                // The default of -1 (intConstants[5]) is returned for unparsable text, so the
                // negative check below rejects both bad and negative IDs.
                int blockId = Config.parseInt(idString, intConstants[5]);

                if (BlockAliases.isNegative(blockId)) {
                    Config.warn(String.valueOf(new StringBuilder(stringTable[intConstants[6]]).append(key)));
                    continue;
                }

                MatchBlock[] matchBlocks = connectedparser.parseMatchBlocks(value);

                // intConstants[1] is 1, so a null result or an empty match list is rejected and
                // logged with the key and its value.
                if (BlockAliases.isNull(matchBlocks) || BlockAliases.isLessThan(matchBlocks.length, intConstants[1])) {
                    Config.warn(String.valueOf(new StringBuilder(stringTable[intConstants[7]]).append(key).append(stringTable[intConstants[8]])
                            .append(value)));
                    continue;
                }

                BlockAlias blockalias = new BlockAlias(blockId, matchBlocks);
                BlockAliases.addToList(list, blockalias);
            }

            // If every entry was skipped, the table stays null from the earlier reset.
            if (BlockAliases.isNotPositive(list.size())) {
                return;
            }

            blockAliases = BlockAliases.toArrays(list);
        } catch (IOException e) {
            Config.warn(String.valueOf(new StringBuilder(stringTable[intConstants[9]]).append(path)));
        }
    }

    // Decodes Base64, then XORs each character with the repeating key.
    private static String xorDecode(String encoded, String key) {
        byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Starting at index 0, the key repeats by modulo; with a 3-char key the fourth character
        // is XORed with keyChars[0] again.
        int keyIndex = intConstants[0];

        for (char c : encoded.toCharArray()) {
            char decodedChar = (char) (c ^ keyChars[keyIndex % keyChars.length]);
            decodedString.append(decodedChar);
            keyIndex++;
        }

        return decodedString.toString();
    }

    /**
     * Entries 0–4 and 6–10 are plain indices or sizes; entry 5 is -1, used as the parse-failure
     * default in update.
     */
    private static void initIntConstants() {
        intConstants = new int[11];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = -1;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = 9;
    }

    private static void initStringTable() {
        // The table is sized 9 (intConstants[10]), and slots 0–8 are each filled once; slot 5 is
        // reached through intConstants[6].
        stringTable = new String[intConstants[10]];
        stringTable[intConstants[0]] = BlockAliases.xorDecode("", "");
        stringTable[intConstants[1]] = BlockAliases.decryptCipherString("", "");
        stringTable[intConstants[2]] = BlockAliases.xorDecode("", "");
        stringTable[intConstants[3]] = BlockAliases.decryptDes("", "");
        stringTable[intConstants[4]] = BlockAliases.decryptDes("", "");
        stringTable[intConstants[6]] = BlockAliases.xorDecode("", "");
        stringTable[intConstants[7]] = BlockAliases.xorDecode("", "");
        stringTable[intConstants[8]] = BlockAliases.decryptCipherString("", "");
        stringTable[intConstants[9]] = BlockAliases.decryptDes("", "");
    }

    /**
     * Registers the alias under each block ID it matches and pads the outer list with nulls as
     * needed. For example, an alias matching IDs 3 and 5 grows an empty list to size 6, leaving
     * slots 0–2 and 4 null. A repeated ID adds the alias to the same slot twice.
     */
    private static void addToList(List<List<BlockAlias>> aliasLists, BlockAlias blockAlias) {
        int[] blockIds = blockAlias.getMatchBlockIds();

        for (int i = intConstants[0]; BlockAliases.isLessThan(i, blockIds.length); ++i) {
            int blockId = blockIds[i];

            // Grow the list so that blockId is a valid index
            while (!BlockAliases.isLessThan(blockId, aliasLists.size())) {
                aliasLists.add(null);
            }

            List<BlockAlias> list = aliasLists.get(blockId);

            if (BlockAliases.isNull(list)) {
                list = new ArrayList<>();
                aliasLists.set(blockId, list);
            }

            list.add(blockAlias);
        }
    }

    /**
     * Copies each non-null inner list into an array; null slots stay null rows, so the result has
     * the same length as the outer list.
     */
    private static BlockAlias[][] toArrays(List<List<BlockAlias>> aliasLists) {
        BlockAlias[][] result = new BlockAlias[aliasLists.size()][];

        for (int i = intConstants[0]; BlockAliases.isLessThan(i, result.length); ++i) {
            List<BlockAlias> list = aliasLists.get(i);

            if (BlockAliases.isNotNull(list)) {
                result[i] = list.toArray(new BlockAlias[list.size()]);
            }
        }

        return result;
    }

    public static void reset() {
        blockAliases = null;
    }

    /**
     * Returns the target ID of the first alias in blockId's row whose match accepts both the ID
     * and the metadata. Out-of-range IDs, empty rows and no match all return blockId unchanged.
     */
    public static int getMappedBlockId(int blockId, int metadata) {
        if (BlockAliases.isNull(blockAliases)) {
            return blockId;
        }

        if (BlockAliases.isNonNegative(blockId) && BlockAliases.isLessThan(blockId, blockAliases.length)) {
            BlockAlias[] aliases = blockAliases[blockId];

            if (BlockAliases.isNull(aliases)) {
                return blockId;
            }

            for (int i = intConstants[0]; BlockAliases.isLessThan(i, aliases.length); ++i) {
                BlockAlias blockalias = aliases[i];

                // Order within a row follows the order in which update added aliases, so an
                // earlier entry wins over a later one for the same block.
                if (BlockAliases.isNonZero(blockalias.matches(blockId, metadata) ? 1 : 0)) {
                    return blockalias.getBlockId();
                }
            }

            return blockId;
        }

        return blockId;
    }

    /**
     * Small comparison helpers used in place of inline operators throughout the class.
     */
    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean isNotPositive(int i) {
        return i <= 0;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    /**
     * Hashes the key to build the cipher key and decrypts the Base64 input; mode 2 is
     * Cipher.DECRYPT_MODE. Any exception is printed and null is returned, which would leave that
     * string table slot null.
     */
    private static String decryptCipherString(String encrypted, String key) {
        try {
            byte[] b = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key2 = new SecretKeySpec(b, "");
            Cipher c = Cipher.getInstance("");
            c.init(intConstants[2], key2);
            byte[] b2 = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(c.doFinal(b2), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            byte[] b = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            // The digest is cut to its first 8 bytes (intConstants[9]), the key length DES
            // expects.
            SecretKeySpec securekey = new SecretKeySpec(Arrays.copyOf(b, intConstants[9]), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(intConstants[2], securekey);
            byte[] b2 = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(c.doFinal(b2), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // Integers are set up first because initStringTable and the decode helpers index into
        // intConstants.
        BlockAliases.initIntConstants();
        BlockAliases.initStringTable();
        blockAliases = null;
    }
}
