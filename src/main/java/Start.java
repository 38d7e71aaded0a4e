/*
 * Builds ten fixed argument strings when the class loads, then starts the game client with those
 * strings placed ahead of the command-line arguments. The static initializer must fill the integer
 * table before the string table, because every index, array size and cipher mode used afterwards
 * is read from it. Each stored string comes from a repeating-key XOR over Base64 text, or from a
 * Base64 ciphertext decrypted with a key derived by hashing a passphrase. A decryption that throws
 * prints its stack trace and stores null.
 */
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.main.Main;

public class Start {

    /**
     * Filled once by the static initializer, and main copies all ten entries.
     */
    private static String[] decodedStrings;
    /**
     * Holds 10, 0, 1, 2, 3, 4, 5, 6, 7, 8 and 9 in that order, so entry 0 sizes both string arrays
     * and entries 1 through 10 serve as the indices 0 to 9.
     */
    private static int[] constants;

    static {
        initConstants();
        initDecodedStrings();
    }

    /**
     * copyOf keeps the first array's runtime component type, and the copy offset reads
     * constants[1], which is 0, so second lands right after first's last element.
     */
    public static <T> T[] concat(T[] first, T[] second) {
        Object[] combined = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, constants[1], combined, first.length, second.length);
        return (T[]) combined;
    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = 0x2a ^ 0x20;
        constants[1] = (0xb ^ 0x5f) & ~(0x55 ^ 0x1);
        constants[2] = 0x0 ^ 0x1;
        constants[3] = 0x54 ^ 0x56;
        // Three spaces give a length of 3.
        constants[4] = "   ".length();
        constants[5] = (0x2e ^ 0x3b ^ (0x94 ^ 0x85));
        constants[6] = (0xa3 ^ 0xa6);
        constants[7] = 0x9 ^ 0xf;
        constants[8] = (0xac ^ 0xab);
        constants[9] = 0x9a ^ 0xc0 ^ (0x7 ^ 0x55);
        constants[10] = 0x73 ^ 0x7a;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    /**
     * Decodes the Base64 text as UTF-8, then XORs each char with the key char at the same position
     * modulo the key length, so a three-char key reuses its first char at position 3.
     */
    private static String decodeXorString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];

        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = constants[1];
        while (isLessThan(i, length)) {
            char c = cs[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
            // never true: the expression always evaluates to zero
            if (((90 + 19 - 27 + 71 ^ 86 + 59 - 96 + 146) & (0x77 ^ 0x3c ^ (0x10 ^ 1) ^ -" ".length())) != 0) {
                return null;
            }
        }

        return String.valueOf(sb);
    }

    private static String decryptCipherString(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static void main(String[] args) {
        // Sized by constants[0], which is 10, and each assignment below copies index n of
        // decodedStrings to index n.
        String[] strings = new String[constants[0]];
        strings[constants[1]] = decodedStrings[constants[1]];
        strings[constants[2]] = decodedStrings[constants[2]];
        strings[constants[3]] = decodedStrings[constants[3]];
        strings[constants[4]] = decodedStrings[constants[4]];
        strings[constants[5]] = decodedStrings[constants[5]];
        strings[constants[6]] = decodedStrings[constants[6]];
        strings[constants[7]] = decodedStrings[constants[7]];
        strings[constants[8]] = decodedStrings[constants[8]];
        strings[constants[9]] = decodedStrings[constants[9]];
        strings[constants[10]] = decodedStrings[constants[10]];

        // User arguments come last, after the ten built-in strings.
        Main.main(concat(strings, args));
    }

    private static void initDecodedStrings() {
        // Uses the same index order as main, so position n here becomes position n of the launch
        // arguments.
        decodedStrings = new String[constants[0]];
        decodedStrings[constants[1]] = decryptDesString("", "");
        decodedStrings[constants[2]] = decodeXorString("", "");
        decodedStrings[constants[3]] = decodeXorString("", "");
        decodedStrings[constants[4]] = decodeXorString("", "");
        decodedStrings[constants[5]] = decryptCipherString("", "");
        decodedStrings[constants[6]] = decodeXorString("", "");
        decodedStrings[constants[7]] = decryptCipherString("", "");
        decodedStrings[constants[8]] = decodeXorString("", "");
        decodedStrings[constants[9]] = decryptDesString("", "");
        decodedStrings[constants[10]] = decryptDesString("", "");
    }

    private static String decryptDesString(String encoded, String key) {
        try {
            // The digest is cut or zero-padded to constants[9], which is 8 bytes, the key length
            // DES requires.
            SecretKeySpec key2 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Uses the same decrypt mode as the other cipher path.
            cipher.init(constants[3], key2);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
