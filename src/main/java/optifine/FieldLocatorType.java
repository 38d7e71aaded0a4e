/*
 * Finds one field of the reflector's target class by its declared type and its position among the
 * fields of that type, makes it accessible and returns it. The static initializer fills an int
 * table first and then a string table drawn from it. getField reads both. getField walks
 * getDeclaredFields in order and counts only the fields whose type is the very same Class as
 * targetFieldType. It returns the field whose count equals targetFieldIndex. When none matches, it
 * logs the class name, type and index between four table strings and returns null.
 */
package optifine;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FieldLocatorType implements IFieldLocator {
    private static String[] stringTable;
    private static int[] intConstants;
    private ReflectorClass reflectorClass = null;
    private Class targetFieldType = null;
    /**
     * Position among the fields of targetFieldType only, counted from intConstants[0] in getField;
     * the two-argument constructor passes that same starting value, so it selects the first such
     * field.
     */
    private int targetFieldIndex;

    static {
        initIntConstants();
        initStrings();
    }

    public FieldLocatorType(ReflectorClass reflectorClass, Class targetFieldType) {
        this(reflectorClass, targetFieldType, intConstants[0]);
    }

    public FieldLocatorType(ReflectorClass reflectorClass, Class targetFieldType, int targetFieldIndex) {
        this.reflectorClass = reflectorClass;
        this.targetFieldType = targetFieldType;
        this.targetFieldIndex = targetFieldIndex;
    }

    /**
     * Hashes the key, keeps the first intConstants[5] bytes as a DES key, Base64-decodes data and
     * runs the cipher in mode intConstants[2]; any failure prints the trace and yields null, which
     * StringBuilder later appends as the text "null".
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Reference identity on Class objects, so a subclass or a boxed counterpart of the target type
     * does not match.
     */
    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    /**
     * Same steps as decryptDes, but the whole digest becomes the key.
     */
    private static String decryptCipher(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes data to text, then XORs each char with the key cycled by keyIndex modulo the
     * key length; with key "ab", chars take a, b, a, b in turn.
     */
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : data.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(result);
    }

    private static void initStrings() {
        // Slots intConstants[0] to intConstants[3] are filled here and read back in that order
        // around the values in getField's log message.
        stringTable = new String[intConstants[4]];
        stringTable[intConstants[0]] = decryptCipher("", "");
        stringTable[intConstants[1]] = decodeXor("", "");
        stringTable[intConstants[2]] = decodeXor("", "");
        stringTable[intConstants[3]] = decryptDes("", "");
    }

    @Override
    public Field getField() {
        Class clazz = this.reflectorClass.getTargetClass();
        // An unresolved target class returns null at once, without scanning or logging.
        if (FieldLocatorType.isNull(clazz)) {
            return null;
        }
        try {
            // Only fields declared by this class itself are searched, not inherited ones.
            Field[] fields = clazz.getDeclaredFields();
            int matchIndex = intConstants[0];
            for (int i = intConstants[0]; !FieldLocatorType.isGreaterOrEqual(i, fields.length); ++i) {
                Field field = fields[i];
                // Fields of other types are skipped without advancing matchIndex.
                if (!FieldLocatorType.isSame(field.getType(), this.targetFieldType)) continue;
                if (FieldLocatorType.isEqual(matchIndex, this.targetFieldIndex)) {
                    // intConstants[1] is the length of " ", so this passes true and lets private
                    // fields be read.
                    field.setAccessible(intConstants[1] != 0);
                    return field;
                }
                ++matchIndex;
            }
            // Reached only when fewer fields of the target type exist than the index needs.
            Config.log(String.valueOf(new StringBuilder().append(stringTable[intConstants[0]]).append(clazz.getName()).append(stringTable[intConstants[1]]).append(this.targetFieldType).append(stringTable[intConstants[2]]).append(this.targetFieldIndex).append(stringTable[intConstants[3]])));
            return null;
        } catch (SecurityException exception) {
            exception.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = (0x3E ^ 0x25) & (0x1B ^ 0x24 ^ -" ".length());
        // Entries 1 to 3 are the lengths of one, two and three spaces.
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x23 ^ 0x78 ^ (0x12 ^ 0x4d);
        intConstants[5] = 0x6c ^ 0x64;
    }
}
