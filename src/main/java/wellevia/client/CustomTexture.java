/*
 * A value holder that ties a texture unit number and a resource path to a loaded texture object.
 * All three are set once in the constructor and read through getters. toString joins them with
 * separator strings from a static string table, adding the texture's GL ID. The static initializer
 * fills the integer table before the string table, which reads it.
 */
package wellevia.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.texture.ITextureObject;

public class CustomTexture {
    private int textureUnit;
    private String path;
    private ITextureObject texture;
    /**
     * Index and value table; it must be set before stringTable, whose slot indices come from it.
     */
    private static int[] intConstants;
    private static String[] stringTable;

    public CustomTexture(int textureUnit, String path, ITextureObject texture) {
        // The -1 written here is immediately replaced by the argument on the next line.
        this.textureUnit = intConstants[0];
        this.textureUnit = textureUnit;
        this.path = path;
        this.texture = texture;
    }

    public int getTextureUnit() {
        return this.textureUnit;
    }

    public String getPath() {
        return this.path;
    }

    public ITextureObject getTexture() {
        return this.texture;
    }

    @Override
    public String toString() {
        // Uses string slots 0, 1 and 2 as the leading label and separators, and calls
        // getGlTextureId, so a null texture throws here.
        return String.valueOf(new StringBuilder(stringTable[intConstants[1]]).append(this.textureUnit).append(stringTable[intConstants[2]])
                .append(this.path).append(stringTable[intConstants[3]]).append(this.texture.getGlTextureId()));
    }

    /**
     * Hashes the key to build a Blowfish key and decrypts the Base64 input; mode 2 is
     * Cipher.DECRYPT_MODE. On any exception it prints the trace and returns null.
     */
    private static String decryptBlowfish(String encrypted, String key) {
        try {
            byte[] b = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec k = new SecretKeySpec(b, "Blowfish");

            Cipher c = Cipher.getInstance("Blowfish");

            c.init(intConstants[3], k);

            byte[] b2 = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(c.doFinal(b2), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = -1;
        // 2 ^ 1 is 3, and 3 ^ 3 is 0, so this entry is index 0.
        intConstants[1] = 3 ^ (2 ^ 1);
        intConstants[2] = 1;
        intConstants[3] = 2;
        intConstants[4] = 3;
    }

    private static void initStringTable() {
        // The table has 3 slots, and slots 0, 1 and 2 are each assigned once.
        stringTable = new String[intConstants[4]];
        stringTable[intConstants[1]] = CustomTexture.decryptBlowfish("", "");
        stringTable[intConstants[2]] = CustomTexture.decryptBlowfish("", "");
        stringTable[intConstants[3]] = CustomTexture.decryptBlowfish("", "");
    }

    static {
        // The order matters, since initStringTable reads intConstants for its size, its slots and
        // the cipher mode.
        CustomTexture.initIntConstants();
        CustomTexture.initStringTable();
    }
}
