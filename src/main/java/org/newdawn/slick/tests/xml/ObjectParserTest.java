/*
 * Builds a table of strings when the class loads, then uses them in main to run an XML object-tree
 * parse and print the result. The static block fills ints first and strings second, because the
 * decoders and the strings array size all read ints. main gives one string to the ObjectTreeParser
 * constructor, maps a second as an element name to ItemContainer, parses a third, casts the result
 * to GameData and dumps it with the fourth as the offset. Each string comes from one of three
 * decoders: a digest-keyed cipher, the same cipher with the key cut to DES size, or Base64
 * followed by a repeating XOR.
 */
package org.newdawn.slick.tests.xml;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.newdawn.slick.util.xml.ObjectTreeParser;
import org.newdawn.slick.util.xml.SlickXMLException;

/**
 * A test case for the XML object parsing
 */
public class ObjectParserTest {
    /**
     * Filled once by initStrings; main reads slots 0 to 3 through ints.
     */
    private static String[] strings;
    /**
     * Index and size table shared by every method here; entries 1, 2 and 3 are the lengths of
     * one-, two- and three-space strings, so they equal 1, 2 and 3.
     */
    private static int[] ints;

    /**
     * Hashes s2, keeps the first ints[5] digest bytes as a DES key, Base64-decodes s and deciphers
     * it into UTF-8 text. Any exception prints its stack trace and returns null, and that null is
     * stored in strings as if it were a result.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), ObjectParserTest.ints[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // ints[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ObjectParserTest.ints[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decrypt(final String s, final String s2) {
        try {
            // Unlike decryptDes, the whole digest becomes the key, with no truncation.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ObjectParserTest.ints[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        ObjectParserTest.strings = new String[ObjectParserTest.ints[4]];
        ObjectParserTest.strings[ObjectParserTest.ints[0]] = decrypt("", "");
        ObjectParserTest.strings[ObjectParserTest.ints[1]] = decryptDes("", "");
        ObjectParserTest.strings[ObjectParserTest.ints[2]] = decryptDes("", "");
        ObjectParserTest.strings[ObjectParserTest.ints[3]] = decodeXor("", "");
    }

    private static void initInts() {
        (ObjectParserTest.ints = new int[6])[0] = ((0x84 ^ 0xA9) & ~(0xAB ^ 0x86));
        ObjectParserTest.ints[1] = " ".length();
        ObjectParserTest.ints[2] = "  ".length();
        ObjectParserTest.ints[3] = "   ".length();
        ObjectParserTest.ints[4] = ('\u0086' ^ 'Å') ^ ('\u001a' ^ ']');
        ObjectParserTest.ints[5] = ('G' ^ 'b') ^ ('=' ^ '\u0010');
    }

    public static void main(final String[] args) throws SlickXMLException {
        // A null slot left by a failed decode is passed unchanged into these parser calls.
        final ObjectTreeParser objectTreeParser = new ObjectTreeParser(ObjectParserTest.strings[ObjectParserTest.ints[0]]);
        objectTreeParser.addElementMapping(ObjectParserTest.strings[ObjectParserTest.ints[1]], ItemContainer.class);
        ((GameData)objectTreeParser.parse(ObjectParserTest.strings[ObjectParserTest.ints[2]])).dump(ObjectParserTest.strings[ObjectParserTest.ints[3]]);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Base64-decodes s, then XORs each char with the key char at the same position modulo the key
     * length, so the key repeats: with a two-char key, chars 0, 2 and 4 use key char 0, and chars
     * 1, 3 and 5 use key char 1.
     */
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = ObjectParserTest.ints[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, j = ObjectParserTest.ints[0]; isLessThan(j, length); ++j) {
            final char c = charArray2[j];
            sb.append((char)(c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            "".length();
            if ("   ".length() != "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    static {
        // Order matters: initStrings and every decoder index into ints, so running them first
        // would throw NullPointerException.
        initInts();
        initStrings();
    }
}
