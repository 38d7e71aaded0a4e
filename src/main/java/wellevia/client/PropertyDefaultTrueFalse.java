/*
 * Builds a three-state option property whose internal and display value lists come from a string
 * table decoded when the class loads. A static initializer fills an integer table, then decodes
 * six strings with Base64 plus XOR, AES or DES helpers. It picks three of them for PROPERTY_VALUES
 * and three for USER_VALUES, which the constructor hands to Property. getUserValue maps the
 * current state to localized text from Lang, using the is-methods, which compare getValue against
 * integer-table entries.
 */
package wellevia.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import optifine.Lang;

public class PropertyDefaultTrueFalse extends Property
{
    /**
     * Filled only by the static block, like the value arrays; every helper here, the decoders
     * included, indexes into it.
     */
    private static int[] intConstants;
    public static final String[] PROPERTY_VALUES;
    public static final String[] USER_VALUES;
    private static String[] stringConstants;

    @Override
    public String getUserValue()
    {
        String userValue;

        // The checks run in the order default, true, false, and the first match picks the Lang
        // text; any other index falls back to Property's own display string.
        if (isNonZero(this.isDefault() ? 1 : 0))
        {
            userValue = Lang.getDefault();
        }
        else if (isNonZero(this.isTrue() ? 1 : 0))
        {
            userValue = Lang.getOn();
        }
        else if (isNonZero(this.isFalse() ? 1 : 0))
        {
            userValue = Lang.getOff();
        }
        else
        {
            userValue = super.getUserValue();
        }

        return userValue;
    }

    public PropertyDefaultTrueFalse(String propertyName, String userName, int defaultValue)
    {
        // The value arrays are static and are complete before any instance exists, because class
        // initialization runs the static block first.
        super(propertyName, PROPERTY_VALUES, userName, USER_VALUES, defaultValue);
    }

    private static void initIntConstants()
    {
        intConstants = new int[8];
        // Entries 0, 2 and 3 are the lengths 3, 1 and 2; entries 2 and 3 double as the true and
        // false indexes, and entry 3 is also the cipher mode.
        intConstants[0] = "   ".length();
        intConstants[1] = (0xfe ^ 0x96 ^ (0xf8 ^ 0xa8)) & (160 + 154 - 298 + 148 ^ 94 + 102 - 153 + 113 ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = 2 ^ 6;
        intConstants[5] = 0x3f ^ 0x3a;
        intConstants[6] = 0x68 ^ 0x6e;
        intConstants[7] = 0x4f ^ 0x6c ^ (0xb3 ^ 0x98);
    }

    private static void initStringConstants()
    {
        // The table is sized by intConstants[6], so the slots named by entries 0 to 5 must all
        // stay below that length, or class loading fails.
        stringConstants = new String[intConstants[6]];
        stringConstants[intConstants[1]] = decryptAes("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decryptAes("", "");
        stringConstants[intConstants[0]] = decodeXor("", "");
        stringConstants[intConstants[4]] = decodeXor("", "");
        stringConstants[intConstants[5]] = decodeXor("", "");
    }

    public boolean isFalse()
    {
        // False is index 2 because intConstants[3] is the length of a two-space string; a match
        // returns intConstants[2] != 0, which is true since that entry is one.
        return intEquals(this.getValue(), intConstants[3]) ? intConstants[2] != 0 : intConstants[1] != 0;
    }

    public boolean isDefault()
    {
        // Index 0 is the state that getUserValue shows through Lang.getDefault.
        return isZero(this.getValue()) ? intConstants[2] != 0 : intConstants[1] != 0;
    }

    /**
     * Hashes the key and uses the whole digest as key bytes, then decrypts the Base64-decoded
     * input; any exception is printed and yields null, which the caller stores in the table.
     */
    private static String decryptAes(String input, String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] aesKey = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[3] is 2, the value Cipher defines as DECRYPT_MODE.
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

    private static String decryptDes(String input, String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            // The digest is cut or padded to intConstants[7] bytes by Arrays.copyOf before it
            // becomes the DES key.
            byte[] desKey = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]);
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

    private static boolean intEquals(int intVal1, int intVal2)
    {
        return intVal1 == intVal2;
    }

    // Base64-decodes the input and XORs it with the repeated key
    private static String decodeXor(String input, String key)
    {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key position i and the input position index start from the same value and advance
        // together; the modulo wraps the key, so a 2-char key covers a 5-char input at key
        // positions 0,1,0,1,0.
        int i = intConstants[1];
        char[] inputChars = input.toCharArray();
        int length = inputChars.length;
        int index = intConstants[1];

        while (intLessThan(index, length))
        {
            char inputChar = inputChars[index];
            char keyChar = keyChars[i % keyChars.length];
            stringbuilder.append((char)(inputChar ^ keyChar));
            ++i;
            ++index;
        }

        return String.valueOf(stringbuilder);
    }

    /**
     * Both tables must be built, integers first, before the value arrays read stringConstants
     * through intConstants indexes.
     */
    static
    {
        initIntConstants();
        initStringConstants();
        PROPERTY_VALUES = new String[]{stringConstants[intConstants[1]], stringConstants[intConstants[2]], stringConstants[intConstants[3]]};
        USER_VALUES = new String[]{stringConstants[intConstants[0]], stringConstants[intConstants[4]], stringConstants[intConstants[5]]};
    }

    /**
     * True is index 1, the length of the one-space string held in intConstants[2].
     */
    public boolean isTrue()
    {
        return intEquals(this.getValue(), intConstants[2]) ? intConstants[2] != 0 : intConstants[1] != 0;
    }

    private static boolean isNonZero(int intVal)
    {
        return intVal != 0;
    }

    private static boolean isZero(int intVal)
    {
        return intVal == 0;
    }

    private static boolean intLessThan(int intVal1, int intVal2)
    {
        return intVal1 < intVal2;
    }
}
