/*
 * A mod in Category.MISC whose name and description come from stored strings, and which prints a
 * third stored string each time it is enabled. The static block fills intConstants before
 * initStrings, which reads them for the array size, the slot indices and the decrypt mode.
 */
package luna.mod.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import luna.mod.Category;
import luna.mod.Mod;

public class TestMod extends Mod {

    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        TestMod.initIntConstants();
        TestMod.initStrings();
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    public TestMod(){
        // Slots 0 and 1 become the name and description passed to Mod; either is null if its
        // decoding threw.
        super(TestMod.stringConstants[TestMod.intConstants[0]], TestMod.stringConstants[TestMod.intConstants[1]], Category.MISC);
    }

    private static void initIntConstants() {
        (TestMod.intConstants = new int[4])[0] = (0x57 ^ 0x64) & ~(0x43 ^ 0x70);
        TestMod.intConstants[1] = " ".length();
        TestMod.intConstants[2] = "  ".length();
        TestMod.intConstants[3] = "   ".length();
    }

    private static void initStrings() {
        (TestMod.stringConstants = new String[TestMod.intConstants[3]])[TestMod.intConstants[0]] = decodeXor("", "");
        TestMod.stringConstants[TestMod.intConstants[1]] = decryptCipher("", "");
        TestMod.stringConstants[TestMod.intConstants[2]] = decodeXor("", "");
    }

    private static  String decryptCipher(final String s, final String s2) {
        try {
            // The full digest of the key string is used directly as the key bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(TestMod.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any exception it prints the trace and stores null.
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs each char with the repeating key.
    private static  String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // Starts at 0, so the key is applied from its first char and wraps by modulo.
        int n = TestMod.intConstants[0];
        for (char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if (-" ".length() > 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // Runs after the base enable logic and prints slot 2, which prints "null" if decoding
        // failed.
        System.out.println(TestMod.stringConstants[TestMod.intConstants[2]]);
    }
}
