/*
 * Turns an element that references an already-defined figure into a new figure that is added to
 * the diagram. The referenced figure's shape is moved by its own transform combined with the
 * element's transform, and its type is kept. Some of its attributes are copied into the element's
 * own non-geometric data. Every element name, attribute name and message comes from a static
 * string table, indexed by a static int table. Both tables are filled once by the static
 * initializer, before any lookup.
 */
package org.newdawn.slick.svg.inkscape;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.svg.Diagram;
import org.newdawn.slick.svg.Figure;
import org.newdawn.slick.svg.Loader;
import org.newdawn.slick.svg.NonGeometricData;
import org.newdawn.slick.svg.ParsingException;
import org.w3c.dom.Element;

/**
 * A processor for elements that reuse a figure already defined in the diagram
 * 
 */
public class UseProcessor implements ElementProcessor {
    /**
     * Indexes into stringTable and the table's size; it must be filled before stringTable, because
     * initStringTable reads it.
     */
    private static int[] intConstants;

    /**
     * Names and messages looked up by index. An entry is null if its decoding threw.
     */
    private static String[] stringTable;

    /**
	 * @see org.newdawn.slick.svg.inkscape.ElementProcessor#handles(org.w3c.dom.Element)
	 */
    public boolean handles(Element e) {
        // Only an exact node-name match is handled. A null table entry makes equals return false,
        // so nothing is handled.
        return e.getNodeName().equals(UseProcessor.stringTable[UseProcessor.intConstants[0]]);
    }

    /**
	 * @see org.newdawn.slick.svg.inkscape.ElementProcessor#process(org.newdawn.slick.svg.Loader, org.w3c.dom.Element, org.newdawn.slick.svg.Diagram, org.newdawn.slick.geom.Transform)
	 */
    public void process(final Loader loader, final Element element, final Diagram diagram, final Transform t) throws ParsingException {
        // The attribute value is the reference. Util.getAsReference turns it into the figure id
        // searched for below.
        final String ref = element.getAttributeNS(UseProcessor.stringTable[UseProcessor.intConstants[1]], UseProcessor.stringTable[UseProcessor.intConstants[2]]);
        final String id = Util.getAsReference(ref);
        final Figure use = diagram.getFigureByID(id);
        // The referenced figure must already have been added to the diagram before this element is
        // processed. A figure defined later is not found, and parsing stops with an exception that
        // carries the id.
        if (isNull(use)) {
            throw new ParsingException(element, UseProcessor.stringTable[UseProcessor.intConstants[3]] + id);
        }
        final Transform local = Util.getTransform(element);
        // The element's local transform is combined with the referenced figure's transform, so a
        // figure that was already moved moves again by this element's transform. The same combined
        // transform is used for the shape and is stored on the new figure.
        final Transform combined = local.concatenate(use.getTransform());
        final NonGeometricData nonGeom = Util.getNonGeometricData(element);
        final Shape shape = use.getShape().transform(combined);
        // These four calls copy attribute values from the referenced figure into the element's
        // data, under the names the table gives.
        nonGeom.addAttribute(UseProcessor.stringTable[UseProcessor.intConstants[4]], use.getData().getAttribute(UseProcessor.stringTable[UseProcessor.intConstants[5]]));
        nonGeom.addAttribute(UseProcessor.stringTable[UseProcessor.intConstants[6]], use.getData().getAttribute(UseProcessor.stringTable[UseProcessor.intConstants[7]]));
        nonGeom.addAttribute(UseProcessor.stringTable[UseProcessor.intConstants[8]], use.getData().getAttribute(UseProcessor.stringTable[UseProcessor.intConstants[9]]));
        nonGeom.addAttribute(UseProcessor.stringTable[UseProcessor.intConstants[10]], use.getData().getAttribute(UseProcessor.stringTable[UseProcessor.intConstants[11]]));
        // The new figure keeps the referenced figure's type, but has its own shape, data and
        // transform.
        final Figure figure = new Figure(use.getType(), shape, nonGeom, combined);
        diagram.addFigure(figure);
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    /**
     * Hashes the key, uses the digest as the cipher key, decrypts the Base64-decoded text and
     * returns it as UTF-8. Any exception is printed and null is returned.
     */
    private static String decryptWithKeyDigest(final String cipherText, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // The mode value is 2, the one Cipher defines as DECRYPT_MODE.
            cipher.init(UseProcessor.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initIntConstants() {
        UseProcessor.intConstants = new int[13];
        UseProcessor.intConstants[0] = ((0x23 ^ 0x77) & ~(0xF6 ^ 0xA2));
        UseProcessor.intConstants[1] = " ".length();
        UseProcessor.intConstants[2] = "  ".length();
        UseProcessor.intConstants[3] = "   ".length();
        UseProcessor.intConstants[4] = (0x52 ^ 0x56);
        UseProcessor.intConstants[5] = (0x38 ^ 0x3D);
        UseProcessor.intConstants[6] = (0x63 ^ 0x32 ^ (0xE9 ^ 0xBE));
        UseProcessor.intConstants[7] = 168 + 44 - 192 + 152 ^ 138 + 94 - 217 + 156;
        UseProcessor.intConstants[8] = (0x62 ^ 0x6A);
        UseProcessor.intConstants[9] = (0xEC ^ 0xC0 ^ (0x1C ^ 0x39));
        UseProcessor.intConstants[10] = (0x54 ^ 0x0 ^ (0x20 ^ 0x7E));
        UseProcessor.intConstants[11] = (0x35 ^ 0x3E);
        UseProcessor.intConstants[12] = (0xE9 ^ 0xA5 ^ (0xF ^ 0x4F));
    }

    /**
     * Each entry is filled by one of three decoders, at the index given by intConstants.
     */
    private static void initStringTable() {
        (UseProcessor.stringTable = new String[UseProcessor.intConstants[12]])[UseProcessor.intConstants[0]] = decryptDesWithKeyDigest("", "");
        UseProcessor.stringTable[UseProcessor.intConstants[1]] = decryptDesWithKeyDigest("", "");
        UseProcessor.stringTable[UseProcessor.intConstants[2]] = xorDecode("", "");
        UseProcessor.stringTable[UseProcessor.intConstants[3]] = xorDecode("", "");
        UseProcessor.stringTable[UseProcessor.intConstants[4]] = decryptWithKeyDigest("", "");
        UseProcessor.stringTable[UseProcessor.intConstants[5]] = xorDecode("", "");
        UseProcessor.stringTable[UseProcessor.intConstants[6]] = decryptDesWithKeyDigest("", "");
        UseProcessor.stringTable[UseProcessor.intConstants[7]] = decryptDesWithKeyDigest("", "");
        UseProcessor.stringTable[UseProcessor.intConstants[8]] = decryptWithKeyDigest("", "");
        UseProcessor.stringTable[UseProcessor.intConstants[9]] = decryptWithKeyDigest("", "");
        UseProcessor.stringTable[UseProcessor.intConstants[10]] = xorDecode("", "");
        UseProcessor.stringTable[UseProcessor.intConstants[11]] = xorDecode("", "");
    }

    /**
     * Base64-decodes the data, then XORs each character with the key character at the same
     * position modulo the key's length. With a key of 3 characters, data character 4 uses key
     * character 1. The key must be non-empty whenever the data is non-empty, or the modulo throws.
     */
    private static String xorDecode(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int index2 = UseProcessor.intConstants[0];
        final char[] charArray2 = data.toCharArray();
        final int length = charArray2.length;
        int i = UseProcessor.intConstants[0];
        while (lessThan(i, length)) {
            final int codePoint = charArray2[i];
            builder.append((char) (codePoint ^ charArray[index2 % charArray.length]));
            "".length();
            ++index2;
            ++i;
            "".length();
            if ("   ".length() <= 0) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static String decryptDesWithKeyDigest(final String cipherText, final String key) {
        try {
            // The digest is cut to the length held in intConstants[8] before it is used as the DES
            // key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), UseProcessor.intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(UseProcessor.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        // This order is required: initStringTable sizes and indexes the table with intConstants.
        initIntConstants();
        initStringTable();
    }
}
