/*
 * Holds a constructor that always throws NotImplementedException, taking its message from a string
 * array that the static initializer fills once. Class loading fills intConstants first and then
 * builds strings through decryptString, which hashes the key, uses the hash as a Blowfish key and
 * decrypts Base64 input.
 */
package net.minecraftforge.client.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.vecmath.Matrix4f;

import org.apache.commons.lang3.NotImplementedException;

public class TRSRTransformation
{
    private static int[] intConstants;
    private static String[] strings;
    
    public TRSRTransformation(Matrix4f matrix) {
        throw new NotImplementedException(TRSRTransformation.strings[TRSRTransformation.intConstants[0]]);
    }

    private static void initIntConstants() {
		(TRSRTransformation.intConstants = new int[3])[0] = (((0x5 ^ 0x3C) & ~(0xE ^ 0x7B)) & (0x3D ^ 0xA8));
        // Index 1 holds 1 and sets the length of the strings array.
        TRSRTransformation.intConstants[1] = " ".length();
        // Index 2 holds 2, the value Cipher.init takes as DECRYPT_MODE.
        TRSRTransformation.intConstants[2] = "  ".length();
	}

    private static void initStrings() {
        TRSRTransformation.strings = new String[TRSRTransformation.intConstants[1]];
        TRSRTransformation.strings[TRSRTransformation.intConstants[0]] = decryptString("", "");
    }

    private static String decryptString(final String cipherText, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(TRSRTransformation.intConstants[2], keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure while hashing, decoding or decrypting is printed here, and null is
            // returned and stored as the message.
            ex.printStackTrace();
            return null;
        }
    }
    
    static {
        // This must run before initStrings, which sizes and indexes its array from intConstants.
        initIntConstants();
        initStrings();
    }
}
