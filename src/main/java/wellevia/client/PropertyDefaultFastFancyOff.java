/*
 * Builds a four-state option property whose internal and display value lists are made once, when
 * the class loads. A static initializer first fills an integer table. It then decodes a string
 * table through Base64 plus XOR, AES or DES helpers and picks entries from it. The constructor
 * passes the two resulting shared arrays to Property, so every instance uses the same lists. The
 * is-methods compare the index from getValue against integer-table entries, and setPropertyValue
 * may swap one incoming string for another before delegating to Property.
 */
package wellevia.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import optifine.Config;

public class PropertyDefaultFastFancyOff extends Property
{
    /**
     * Internal value names handed to Property, built from four stringConstants slots in the static
     * block and shared by all instances.
     */
    public static final String[] PROPERTY_VALUES;
    public static final String[] USER_VALUES;
    /**
     * Index, size and mode numbers read by nearly every method, including the decode helpers, so
     * initIntConstants must fill it before any other static code runs.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    public PropertyDefaultFastFancyOff(String propertyName, String userName, int defaultValue)
    {
        // Both value arrays are static and filled by the static block, which Java class
        // initialization completes before any constructor can run.
        super(propertyName, PROPERTY_VALUES, userName, USER_VALUES, defaultValue);
    }

    // Base64-decodes the input and XORs it with the repeated key
    private static String decodeXor(String input, String key)
    {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = 0;

        for (char inputChar : input.toCharArray())
        {
            // The key position wraps with the modulo, so a 3-char key is applied at positions
            // 0,1,2,0,1,2,0 across a 7-char input.
            char keyChar = keyChars[i % keyChars.length];
            stringbuilder.append((char)(inputChar ^ keyChar));
            ++i;
        }

        return String.valueOf(stringbuilder);
    }

    /**
     * Hashes the key with a MessageDigest and uses the whole digest as key bytes, then decrypts
     * the Base64-decoded input; any exception is printed and becomes a null result, which the
     * caller stores as a table entry.
     */
    private static String decryptAes(String input, String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] aesKey = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[3] is the length of a two-space string, 2, the value Cipher defines as
            // DECRYPT_MODE.
            cipher.init(intConstants[3], secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptAes, but Arrays.copyOf cuts or pads the digest to intConstants[8] bytes
     * before it becomes the DES key.
     */
    private static String decryptDes(String input, String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] desKey = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(desKey, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean setPropertyValue(String propertyValue)
    {
        // If the incoming string equals the table entry at intConstants[8], it is replaced by the
        // entry at intConstants[9] before Property parses it, so that spelling is accepted in
        // place of the other.
        if (isNonZero(Config.equals(propertyValue, stringConstants[intConstants[8]]) ? 1 : 0))
        {
            propertyValue = stringConstants[intConstants[9]];
        }

        return super.setPropertyValue(propertyValue);
    }

    /**
     * Index 0 is the default state; on a match the result is intConstants[2] != 0, which holds
     * because that entry is one.
     */
    public boolean isDefault()
    {
        return isZero(this.getValue()) ? intConstants[2] != 0 : intConstants[1] != 0;
    }

    /**
     * Fast is index 1, fancy index 2 and off index 3, taken from the lengths of the one-, two- and
     * three-space strings in the integer table.
     */
    public boolean isFast()
    {
        return intEquals(this.getValue(), intConstants[2]) ? intConstants[2] != 0 : intConstants[1] != 0;
    }

    public boolean isFancy()
    {
        return intEquals(this.getValue(), intConstants[3]) ? intConstants[2] != 0 : intConstants[1] != 0;
    }

    public boolean isOff()
    {
        return intEquals(this.getValue(), intConstants[4]) ? intConstants[2] != 0 : intConstants[1] != 0;
    }

    private static void initIntConstants()
    {
        // Entries 2, 3 and 4 are the lengths 1, 2 and 3 and serve as state indexes, with entry 3
        // also used as the cipher mode; the other entries come from XOR and arithmetic expressions
        // and act as array indexes and sizes.
        intConstants = new int[]{0x1e ^ 0x76 ^ (0xff ^ 0x93), (0x11 ^ 0x1b ^ (9 ^ 0x35)) & (0xe9 ^ 0xc4 ^ (0x78 ^ 0x63) ^ -" ".length()), " ".length(), "  ".length(), "   ".length(), 0xd8 ^ 0xbb ^ (0x4e ^ 0x28), 0x75 ^ 0x73, 0xad ^ 0xaa, 0 + 142 - 56 + 67 ^ 45 + 55 - -30 + 15, 8 ^ 0xc ^ (0x9c ^ 0x91), 0x40 ^ 0x5f ^ (0xae ^ 0xbb)};
    }

    private static void initStringConstants()
    {
        // The table length comes from intConstants[10], so every index written below must stay
        // under it or class loading fails.
        stringConstants = new String[intConstants[10]];
        stringConstants[intConstants[1]] = decryptAes("", "");
        stringConstants[intConstants[2]] = decodeXor("", "");
        stringConstants[intConstants[3]] = decryptDes("", "");
        stringConstants[intConstants[4]] = decryptAes("", "");
        stringConstants[intConstants[0]] = decodeXor("", "");
        stringConstants[intConstants[5]] = decodeXor("", "");
        stringConstants[intConstants[6]] = decryptAes("", "");
        stringConstants[intConstants[7]] = decryptAes("", "");
        stringConstants[intConstants[8]] = decryptAes("", "");
        stringConstants[intConstants[9]] = decryptAes("", "");
    }

    /**
     * Order matters: the decode helpers index intConstants, and both value arrays read
     * stringConstants, so both tables are built before PROPERTY_VALUES and USER_VALUES.
     */
    static
    {
        initIntConstants();
        initStringConstants();
        PROPERTY_VALUES = new String[] {stringConstants[intConstants[1]], stringConstants[intConstants[2]], stringConstants[intConstants[3]], stringConstants[intConstants[4]]};
        USER_VALUES = new String[] {stringConstants[intConstants[0]], stringConstants[intConstants[5]], stringConstants[intConstants[6]], stringConstants[intConstants[7]]};
    }

    private static boolean intEquals(int intVal1, int intVal2)
    {
        return intVal1 == intVal2;
    }

    private static boolean isNonZero(int intVal1)
    {
        return intVal1 != 0;
    }

    private static boolean isZero(int intVal1)
    {
        return intVal1 == 0;
    }

    private static boolean intLessThan(int intVal1, int intVal2)
    {
        return intVal1 < intVal2;
    }
}
