/*
 * Reports whether a Minecraft Chunk has entities by reading one of its private boolean fields
 * through reflection. The field is located on the first hasEntities call by calling setHasEntities
 * with false and then true and keeping the single boolean field that follows both changes, and it
 * is then cached in static state. If no unique field is found, or reading it later throws, a flag
 * is set and every later call returns true without another lookup. The static initializer builds
 * the integer table and the warning texts that these methods read.
 */
package optifine;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.world.chunk.Chunk;

public class ChunkUtils
{
    /**
     * Integer table filled by initIntConstants; entries 1, 2 and 3 are the lengths of strings of
     * one, two and three spaces, and entry 0 serves as both the loop start index and the false
     * argument to setHasEntities.
     */
    private static int[] intConstants;
    /**
     * Set by findFieldHasEntities once a lookup succeeds; stays null while no field is known.
     */
    private static Field fieldHasEntities;
    /**
     * Warning texts indexed by intConstants[0..3]: slots 0 and 1 are used by hasEntities, slots 2
     * and 3 by findFieldHasEntities.
     */
    private static String[] warnMessages;
    /**
     * Once true, hasEntities skips the lookup and answers true on every call.
     */
    private static boolean fieldHasEntitiesMissing;

    private static boolean isZero(final int n) {
        return n == 0;
    }

    static {
        // The table must be filled first, because initWarnMessages and the line below both read
        // from it.
        initIntConstants();
        initWarnMessages();
        ChunkUtils.fieldHasEntities = null;
        ChunkUtils.fieldHasEntitiesMissing = (ChunkUtils.intConstants[0] != 0);
    }

    /**
     * Takes the first intConstants[5] bytes of a digest of key as a DES key, Base64-decodes source
     * and runs the cipher in mode intConstants[2], which is 2 and so Cipher.DECRYPT_MODE. Any
     * exception is printed and null is returned, so a warning slot can end up null.
     */
    private static String decryptDes(final String source, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ChunkUtils.intConstants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ChunkUtils.intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isAtLeast(int value, final int bound) {
        return value >= bound;
    }

    private static boolean isEqualInt(int value, final int other) {
        return value == other;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    /**
     * Base64-decodes encoded into text and XORs each character with a key character, cycling
     * through the key by taking the running index modulo the key length.
     */
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int keyIndex = ChunkUtils.intConstants[0];
        for (final char c : decoded.toCharArray()) {
            stringBuilder.append((char)(c ^ charArray[keyIndex % charArray.length]));
            "".length();
            ++keyIndex;
            "".length();
            if ("  ".length() != "  ".length()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Slots 0 and 2 come from xorDecode and slots 1 and 3 from decryptDes, and the array size and
     * indices are read from intConstants.
     */
    private static void initWarnMessages() {
        ChunkUtils.warnMessages = new String[ChunkUtils.intConstants[4]];
        ChunkUtils.warnMessages[ChunkUtils.intConstants[0]] = xorDecode("", "");
        ChunkUtils.warnMessages[ChunkUtils.intConstants[1]] = decryptDes("", "");
        ChunkUtils.warnMessages[ChunkUtils.intConstants[2]] = xorDecode("", "");
        ChunkUtils.warnMessages[ChunkUtils.intConstants[3]] = decryptDes("", "");
    }

    private static boolean isLessThan(final int value, final int bound) {
        return value < bound;
    }

    private static boolean isSameRef(final Object first, final Object second) {
        return first == second;
    }

    /**
     * Returns the live value of the cached field for this chunk, or true whenever the field is
     * unknown or cannot be read.
     */
    public static boolean hasEntities(final Chunk chunk) {
        if (isNull(ChunkUtils.fieldHasEntities)) {
            if (isNonZero(ChunkUtils.fieldHasEntitiesMissing ? 1 : 0)) {
                return ChunkUtils.intConstants[1] != 0;
            }
            // The probe calls setHasEntities on the passed chunk, so the lookup runs against
            // whichever chunk the first caller supplies.
            ChunkUtils.fieldHasEntities = findFieldHasEntities(chunk);
            if (isNull(ChunkUtils.fieldHasEntities)) {
                ChunkUtils.fieldHasEntitiesMissing = (ChunkUtils.intConstants[1] != 0);
                return ChunkUtils.intConstants[1] != 0;
            }
        }
        try {
            return ChunkUtils.fieldHasEntities.getBoolean(chunk);
        }
        catch (Exception ex) {
            Config.warn(ChunkUtils.warnMessages[ChunkUtils.intConstants[0]]);
            Config.warn(String.valueOf(new StringBuilder().append(ex.getClass().getName()).append(ChunkUtils.warnMessages[ChunkUtils.intConstants[1]]).append(ex.getMessage())));
            // A failed read disables the field for good; later calls return true without retrying.
            ChunkUtils.fieldHasEntitiesMissing = (ChunkUtils.intConstants[1] != 0);
            return ChunkUtils.intConstants[1] != 0;
        }
    }

    private static void initIntConstants() {
        (ChunkUtils.intConstants = new int[6])[0] = ((0x91 ^ 0xAA) & ~(0x8A ^ 0xB1));
        ChunkUtils.intConstants[1] = " ".length();
        ChunkUtils.intConstants[2] = "  ".length();
        ChunkUtils.intConstants[3] = "   ".length();
        ChunkUtils.intConstants[4] = (0x90 ^ 0xC4) ^ (0x21 ^ 0x71);
        ChunkUtils.intConstants[5] = (0x78 ^ 0xC) ^ (0x5B ^ 0x27);
    }

    // Toggles setHasEntities and looks for the single boolean field that follows it;
    // every changed field is restored to its original value.
    private static Field findFieldHasEntities(final Chunk chunk) {
        try {
            final ArrayList<Field> booleanFields = new ArrayList<Field>();
            final ArrayList<Object> originalValues = new ArrayList<Object>();
            "".length();
            if ("  ".length() >= "   ".length()) {
                return null;
            }
            // Records every boolean field declared on Chunk, made accessible, together with its
            // current value so that it can be written back later.
            for (final Field field : Chunk.class.getDeclaredFields()) {
                if (isSameRef(field.getType(), Boolean.TYPE)) {
                    field.setAccessible(ChunkUtils.intConstants[1] != 0);
                    booleanFields.add(field);
                    "".length();
                    originalValues.add(field.get(chunk));
                    "".length();
                }
            }
            // Clears the flag through the setter, then snapshots every boolean field.
            chunk.setHasEntities(ChunkUtils.intConstants[0] != 0);
            final ArrayList<Object> valuesWhenFalse = new ArrayList<Object>();
            final Iterator<Field> falseIterator = booleanFields.iterator();
            "".length();
            if (((0x55 ^ 0x15) & ~(0x59 ^ 0x19)) != 0x0) {
                return null;
            }
            while (!isZero(falseIterator.hasNext() ? 1 : 0)) {
                valuesWhenFalse.add(falseIterator.next().get(chunk));
                "".length();
            }
            // Sets the flag and snapshots again; a field that reads false after the first call and
            // true after this one tracks the setter.
            chunk.setHasEntities(ChunkUtils.intConstants[1] != 0);
            final ArrayList<Object> valuesWhenTrue = new ArrayList<Object>();
            final Iterator<Field> trueIterator = booleanFields.iterator();
            "".length();
            if (-"   ".length() >= 0) {
                return null;
            }
            while (!isZero(trueIterator.hasNext() ? 1 : 0)) {
                valuesWhenTrue.add(trueIterator.next().get(chunk));
                "".length();
            }
            final ArrayList<Field> changedFields = new ArrayList<Field>();
            int n = ChunkUtils.intConstants[0];
            "".length();
            if ((0x32 ^ 0x37) <= 0) {
                return null;
            }
            for (; !isAtLeast(n, booleanFields.size()); ++n) {
                final Field candidate = booleanFields.get(n);
                final Boolean valueWhenFalse = (Boolean) valuesWhenFalse.get(n);
                final Boolean valueWhenTrue = (Boolean) valuesWhenTrue.get(n);
                // Example: three boolean fields that read false, false, true after the first call
                // and false, true, true after the second; only the middle one goes from false to
                // true, so it is the only field kept.
                if (isZero(valueWhenFalse ? 1 : 0) && isNonZero(valueWhenTrue ? 1 : 0)) {
                    changedFields.add(candidate);
                    "".length();
                    // Fields that did not go from false to true are not written back and keep the
                    // values they had after setHasEntities(true).
                    candidate.set(chunk, originalValues.get(n));
                }
            }
            // Exactly one match is returned; zero or several matches fall through to the warning
            // and a null result.
            if (isEqualInt(changedFields.size(), ChunkUtils.intConstants[1])) {
                return changedFields.get(ChunkUtils.intConstants[0]);
            }
        }
        catch (Exception ex) {
            // Reflection errors are logged with the exception class and message, then also end in
            // the warning and null return below.
            Config.warn(String.valueOf(new StringBuilder(String.valueOf(ex.getClass().getName())).append(ChunkUtils.warnMessages[ChunkUtils.intConstants[2]]).append(ex.getMessage())));
        }
        Config.warn(ChunkUtils.warnMessages[ChunkUtils.intConstants[3]]);
        return null;
    }
}
