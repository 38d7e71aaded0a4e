/*
 * Provides a socket address whose text form is decrypted once, at class load, and cached for
 * toString. The int table must be filled before the string table, whose setup reads sizes and the
 * cipher mode from it.
 */
package io.netty.channel.embedded;

import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class EmbeddedSocketAddress extends SocketAddress {

    private static final long serialVersionUID = 1400788804624980619L;

    @Override
    public String toString() {
        // Returns the cached value, which is null if decryption failed, since decrypt catches
        // every exception.
        return strings[0];
    }
    private static String[] strings;
    private static int[] ints;
    static {
        // initStrings reads ints[1] and decrypt reads ints[2], so reversing these calls would fail
        // class initialization.
        initInts();
        initStrings();
    }
    private static void initInts() {
        ints = new int[3];
        ints[0] = (0xd4 ^ 0xb7) & ~(0x64 ^ 7);
        // The string lengths give ints[1] = 1, the size of strings, and ints[2] = 2.
        ints[1] = " ".length();
        ints[2] = "  ".length();
    }
    private static void initStrings() {
        strings = new String[ints[1]];
        strings[0] = decrypt("LqvowrTFZwuLoN9uEbvVEA==", "rUDJh");
    }
    // Blowfish-decrypts a Base64 string with a key derived from the MD5 of the passphrase; ints[2] is the decrypt mode.
    private static String decrypt(String encoded, String passphrase) {
        try {
            // MD5 yields a 16-byte key for any passphrase, a key length Blowfish accepts.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
