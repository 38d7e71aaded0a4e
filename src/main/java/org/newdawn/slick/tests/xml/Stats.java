/*
 * Holds four numbers, hp, mp, exp and age, and prints them on one line with text labels between
 * them. The static block builds an int table and then, from it, the label strings, using an XOR
 * decoder for three labels and a digest-keyed cipher for one. dump is the only reader of those
 * labels.
 */
package org.newdawn.slick.tests.xml;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Stats {
    private int hp;
    private int mp;
    private int exp;
    private float age;
    /**
     * Shared index and size table: entries 1 to 3 equal 1, 2 and 3, and entry 4 sets the size of
     * strings.
     */
    private static int[] ints;
    private static String[] strings;

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initInts() {
        (Stats.ints = new int[5])[0] = ((0x7E ^ 0x6F) & ~(0x28 ^ 0x39));
        Stats.ints[1] = " ".length();
        Stats.ints[2] = "  ".length();
        Stats.ints[3] = "   ".length();
        Stats.ints[4] = ('\u0098' ^ '\u0086') ^ ('Ø' ^ 'Â');
    }

    /**
     * Base64-decodes s, then XORs char j with key char j modulo the key length, so a three-char
     * key repeats every three chars.
     */
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = Stats.ints[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, j = Stats.ints[0]; isLessThan(j, length); ++j) {
            final char c = charArray2[j];
            sb.append((char)(c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static void initStrings() {
        Stats.strings = new String[Stats.ints[4]];
        Stats.strings[Stats.ints[0]] = decodeXor("", "");
        Stats.strings[Stats.ints[1]] = decrypt("", "");
        Stats.strings[Stats.ints[2]] = decodeXor("", "");
        Stats.strings[Stats.ints[3]] = decodeXor("", "");
    }

    /**
     * Uses the full digest of s2 as the key and mode ints[2], which is 2, Cipher.DECRYPT_MODE. Any
     * exception prints its trace and returns null.
     */
    private static String decrypt(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Stats.ints[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // ints must exist before initStrings runs, since that method and both decoders index into
        // it.
        initInts();
        initStrings();
    }

    public void dump(final String offset) {
        // Output order is offset, label 0, hp, label 1, mp, label 2, age, label 3, exp, so age is
        // printed before exp even though the fields are declared the other way round. A null label
        // is appended as the text null.
        System.out.println(String.valueOf(new StringBuilder().append(offset).append(Stats.strings[Stats.ints[0]]).append(this.hp).append(Stats.strings[Stats.ints[1]]).append(this.mp).append(Stats.strings[Stats.ints[2]]).append(this.age).append(Stats.strings[Stats.ints[3]]).append(this.exp)));
    }
}
