/*
 * Runs on its own thread to ask a remote address for the latest release and to record that release
 * when it is newer than the running one. A static initializer first fills an index table and then
 * a table of strings decoded at class load, and run() reads both for its log text, URL, headers
 * and delimiter. When the game's snooper setting is on, the request also carries headers with the
 * client brand, a system property, the processor count and the OpenGL version and vendor. The
 * first token of the response is compared with a built-in release string, and only a newer one is
 * passed to Config.setNewRelease. Any exception is logged through Config.dbg and ends the thread
 * without an update.
 */
package optifine;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.ClientBrandRetriever;

public class VersionCheckThread extends Thread {
    /**
     * Once initInts has run, entry i holds the value i, so INT_CONSTANTS[k] used as an index means
     * slot k, and used as a flag 0 means false and 1 means true.
     */
    private static int[] INT_CONSTANTS;
    /**
     * Holds the 18 strings filled by initStrings; run() uses them as log text, the URL, header
     * names and values, the token delimiter, the release to compare against and the separator in
     * the error log.
     */
    private static String[] STRING_CONSTANTS;

    static {
        // initInts has to run first because initStrings sizes its array from INT_CONSTANTS[18] and
        // every decoder reads INT_CONSTANTS; in the other order a NullPointerException would fail
        // class initialization.
        initInts();
        initStrings();
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;

        try {
            Config.dbg(STRING_CONSTANTS[INT_CONSTANTS[0]]);
            URL url = new URL(STRING_CONSTANTS[INT_CONSTANTS[1]]);
            connection = (HttpURLConnection) url.openConnection();

            // Without the snooper setting the request carries only the URL and no extra headers.
            if (isNonZero(Config.getGameSettings().snooperEnabled ? 1 : 0)) {
                connection.setRequestProperty(STRING_CONSTANTS[INT_CONSTANTS[2]], STRING_CONSTANTS[INT_CONSTANTS[3]]);
                // Appending through a StringBuilder turns a null brand into the text "null"
                // instead of throwing, and the same holds for the system property read on the
                // later line.
                connection.setRequestProperty(STRING_CONSTANTS[INT_CONSTANTS[4]], String.valueOf(new StringBuilder().append(ClientBrandRetriever.getClientModName())));
                connection.setRequestProperty(STRING_CONSTANTS[INT_CONSTANTS[5]], STRING_CONSTANTS[INT_CONSTANTS[6]]);
                connection.setRequestProperty(STRING_CONSTANTS[INT_CONSTANTS[7]], STRING_CONSTANTS[INT_CONSTANTS[8]]);
                connection.setRequestProperty(STRING_CONSTANTS[INT_CONSTANTS[9]], String.valueOf(new StringBuilder().append(System.getProperty(STRING_CONSTANTS[INT_CONSTANTS[10]]))));
                connection.setRequestProperty(STRING_CONSTANTS[INT_CONSTANTS[11]], String.valueOf(new StringBuilder().append(Config.getAvailableProcessors())));
                connection.setRequestProperty(STRING_CONSTANTS[INT_CONSTANTS[12]], String.valueOf(new StringBuilder().append(Config.openGlVersion)));
                connection.setRequestProperty(STRING_CONSTANTS[INT_CONSTANTS[13]], String.valueOf(new StringBuilder().append(Config.openGlVendor)));
            }

            // INT_CONSTANTS[1] is 1, so input is on, and INT_CONSTANTS[0] is 0, so output is off
            // and no request body is sent.
            connection.setDoInput(INT_CONSTANTS[1] != 0);
            connection.setDoOutput(INT_CONSTANTS[0] != 0);
            connection.connect();

            try {
                // getInputStream throws on an HTTP error status; that exception reaches the outer
                // catch, and the finally below still disconnects.
                InputStream inputStream = connection.getInputStream();
                String response = Config.readInputStream(inputStream);
                inputStream.close();
                String[] tokens = Config.tokenize(response, STRING_CONSTANTS[INT_CONSTANTS[14]]);

                // At least one token is needed; an empty response ends the check and no release is
                // recorded.
                if (!isAtLeast(tokens.length, INT_CONSTANTS[1])) {
                    return;
                }

                // Only the first token is read; any further tokens are ignored.
                String newRelease = tokens[INT_CONSTANTS[0]].trim();
                Config.dbg(String.valueOf(new StringBuilder(STRING_CONSTANTS[INT_CONSTANTS[15]]).append(newRelease)));

                // A result of zero or below means the offered release is equal or older, so only a
                // strictly positive comparison reaches setNewRelease.
                if (isNotPositive(Config.compareRelease(newRelease, STRING_CONSTANTS[INT_CONSTANTS[16]]))) {
                    return;
                }

                Config.setNewRelease(newRelease);
            } finally {
                // The finally runs on both early returns and when reading fails, so the connection
                // is closed on every path after connect.
                if (isNotNull(connection)) {
                    connection.disconnect();
                }
            }
        } catch (Exception exception) {
            // Logs the class name, a separator and the message; a null message is appended as
            // "null". The exception is not rethrown, so the thread ends quietly.
            Config.dbg(String.valueOf(new StringBuilder(String.valueOf(exception.getClass().getName())).append(STRING_CONSTANTS[INT_CONSTANTS[17]]).append(exception.getMessage())));
            return;
        }

        "".length();

        if ("  ".length() >= "   ".length()) {
            return;
        }
    }

    // Decrypts a Base64 string with a key derived from the digest of the given password
    private static String decryptCipherString(String encrypted, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(password.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = digest.digest();
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE. On any failure the method prints the stack trace and
            // returns null, and initStrings stores that null unchanged.
            cipher.init(INT_CONSTANTS[2], keySpec);
            byte[] encryptedBytes = java.util.Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with DES, using the first 8 digest bytes of the password as key
    private static String decryptDes(String encrypted, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(password.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = digest.digest();
            // The digest is cut to INT_CONSTANTS[8], which is 8 bytes, the key size DES takes.
            keyBytes = Arrays.copyOf(keyBytes, INT_CONSTANTS[8]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(INT_CONSTANTS[2], keySpec);
            byte[] encryptedBytes = java.util.Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // INT_CONSTANTS[18] is 18, which gives slots 0 to 17, one for each assignment below.
        STRING_CONSTANTS = new String[INT_CONSTANTS[18]];
        STRING_CONSTANTS[INT_CONSTANTS[0]] = decodeXorString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[1]] = decryptCipherString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[2]] = decryptCipherString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[3]] = decodeXorString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[4]] = decryptDes("", "");
        STRING_CONSTANTS[INT_CONSTANTS[5]] = decodeXorString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[6]] = decodeXorString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[7]] = decryptDes("", "");
        STRING_CONSTANTS[INT_CONSTANTS[8]] = decodeXorString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[9]] = decryptCipherString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[10]] = decryptCipherString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[11]] = decodeXorString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[12]] = decodeXorString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[13]] = decryptDes("", "");
        STRING_CONSTANTS[INT_CONSTANTS[14]] = decodeXorString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[15]] = decodeXorString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[16]] = decodeXorString("", "");
        STRING_CONSTANTS[INT_CONSTANTS[17]] = decryptDes("", "");
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initInts() {
        // Each entry works out to its own index. For entry 4, 0x16^0x60 gives 0x76 and 0xE6^0x94
        // gives 0x72, and 0x76^0x72 is 4. For entry 0, 138^172 is 38, and masking it with ~38
        // gives 0.
        INT_CONSTANTS = new int[19];
        INT_CONSTANTS[0] = (36 + 130 - 96 + 68 ^ 25 + 33 - 13 + 127) & (0xDF ^ 0xAE ^ (0x47 ^ 0x10) ^ -" ".length());
        INT_CONSTANTS[1] = " ".length();
        INT_CONSTANTS[2] = "  ".length();
        INT_CONSTANTS[3] = "   ".length();
        INT_CONSTANTS[4] = 0x16 ^ 0x60 ^ (0xE6 ^ 0x94);
        INT_CONSTANTS[5] = 0xA3 ^ 0xA7 ^ " ".length();
        INT_CONSTANTS[6] = 0x5B ^ 0x5D;
        INT_CONSTANTS[7] = 0x25 ^ 0x22;
        INT_CONSTANTS[8] = 0x84 ^ 0x8C;
        INT_CONSTANTS[9] = 0x8E ^ 0x87;
        INT_CONSTANTS[10] = 0x59 ^ 0x53;
        INT_CONSTANTS[11] = 0x87 ^ 0x8C;
        INT_CONSTANTS[12] = 0xBC ^ 0xB0;
        INT_CONSTANTS[13] = 0x5A ^ 0x57;
        INT_CONSTANTS[14] = 37 + 82 - -8 + 79 ^ 83 + 126 - 202 + 185;
        INT_CONSTANTS[15] = 0x36 ^ 0x21 ^ (0x5B ^ 0x43);
        INT_CONSTANTS[16] = 0x51 ^ 0x41;
        INT_CONSTANTS[17] = 6 ^ 0x17;
        INT_CONSTANTS[18] = 0x38 ^ 0x2A;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNotPositive(int value) {
        return value <= 0;
    }

    private static boolean isAtLeast(int value, int minimum) {
        return value >= minimum;
    }

    // Base64-decodes the string, then XORs each char with the repeating key
    private static String decodeXorString(String str, String key) {
        // The Base64 bytes are read as UTF-8 before the XOR, so the key is applied to chars, not
        // to raw bytes.
        str = new String(java.util.Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] charArray = key.toCharArray();
        // n counts the chars written, and n % key length cycles through the key. With a 3-char
        // key, chars 0, 1, 2 and 3 use key chars 0, 1, 2 and 0.
        int n = INT_CONSTANTS[0];
        for (int length = (str.toCharArray()).length, i = INT_CONSTANTS[0]; isLessThan(i, length); ++i) {
            final char c = (str.toCharArray())[i];
            // Each output char is the input char XORed with the key char, so running the same key
            // over the output again gives back the input.
            stringBuilder.append((char) ((int) c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if (-" ".length() >= " ".length()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
}
