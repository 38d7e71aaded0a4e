/*
 * A HUD element that draws a text label over a translucent black box, with its strings held in a
 * static table. The static block fills intConstants before initStrings builds stringConstants.
 * That order matters because initStrings sizes and indexes its array with intConstants, and every
 * decoder reads intConstants for its start index, key length or cipher mode. The constructor hands
 * HudMod a stored name and the position (5, 5). getWidth and getHeight size the box from the font
 * renderer, while draw and renderDummy each print a different stored string.
 */
package luna.hud.mod.impl;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import luna.hud.mod.HudMod;

import net.minecraft.client.gui.Gui;

public class ToggleSprint extends HudMod {

    /**
     * Holds the indices and literal values used everywhere else in the class, including the
     * decoders, so it must be filled before any string is decoded.
     */
    private  static int[] intConstants;
    private static String[] stringConstants;

    static {
        ToggleSprint.initIntConstants();
        ToggleSprint.initStrings();
    }

    // Base64-decodes the input, then XORs each char with the repeating key.
    private static String decodeXor(String encoded,
                                    final String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // intConstants[0] is 0, so the first char uses keyChars[0], and the modulo wraps the key:
        // with a 3-char key the indices run 0, 1, 2, 0, 1.
        int keyIndex = ToggleSprint.intConstants[0];
        for (char c : encoded.toCharArray()) {
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if ("  ".length() <= -" ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static void initIntConstants() {
        (ToggleSprint.intConstants = new int[9])[0] = (134 + 70 - 140 + 89 ^ 124 + 142 - 184 + 78) & (101 + 95 - 26 + 21 ^ 121 + 108 - 181 + 86 ^ -" ".length());
        // 0x2c ^ 0x1f is 0x33 and 0x31 ^ 7 is 0x36, so the result is 5, which the constructor uses
        // for both coordinates.
        ToggleSprint.intConstants[1] = 0x2c ^ 0x1f ^ (0x31 ^ 7);
        // The value 2 serves both as Cipher.DECRYPT_MODE and as the background's margin in pixels.
        ToggleSprint.intConstants[2] = "  ".length();
        // 170 is the background alpha, about two thirds opaque.
        ToggleSprint.intConstants[3] = 105 + 88 - 83 + 60;
        ToggleSprint.intConstants[4] = " ".length();
        // -1 is 0xFFFFFFFF, opaque white, used as the text colour.
        ToggleSprint.intConstants[5] = -" ".length();
        ToggleSprint.intConstants[6] = "   ".length();
        // 188 ^ 184 is 4, the length of stringConstants, so slots 0 to 3 exist.
        ToggleSprint.intConstants[7] = 188 ^ 184;
        // 156 ^ 148 is 8, the number of key bytes that DES takes.
        ToggleSprint.intConstants[8] = 102 + 79 - 176 + 151 ^ 92 + 75 - 114 + 95;
    }

    private static void initStrings() {
        (ToggleSprint.stringConstants = new String[ToggleSprint.intConstants[7]])[ToggleSprint.intConstants[0]] = decryptDes("", "");
        ToggleSprint.stringConstants[ToggleSprint.intConstants[4]] = decodeXor("", "");
        ToggleSprint.stringConstants[ToggleSprint.intConstants[2]] = decryptAes("", "");
        ToggleSprint.stringConstants[ToggleSprint.intConstants[6]] = decryptAes("", "");
    }

    public ToggleSprint() {
        // Passes the name from slot 0 and places the element at (5, 5).
        super(ToggleSprint.stringConstants[ToggleSprint.intConstants[0]], ToggleSprint.intConstants[1], ToggleSprint.intConstants[1]);
    }

    @Override
    public int getHeight() {
        // The box is one text line tall.
        return this.fr.FONT_HEIGHT;
    }

    @Override
    public int getWidth() {
        // Measures slot 3, not the slot 1 string that draw prints, so the box fits slot 3's text.
        return this.fr.getStringWidth(ToggleSprint.stringConstants[ToggleSprint.intConstants[6]]);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static  String decryptAes(final String s, final String s2) {
        try {
            // The whole digest of the key string becomes the raw key bytes, so its length must
            // suit the cipher.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE; the ciphertext arrives Base64-encoded.
            instance.init(ToggleSprint.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static  String decryptDes(final String s, final String s2) {
        try {
            // Arrays.copyOf cuts the digest to 8 bytes, or pads a shorter one with zeros.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), ToggleSprint.intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ToggleSprint.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void draw() {
        // The box starts 2 px left of and above the text and ends flush with its width and height,
        // filled black at alpha 170.
        Gui.drawRect(this.getX() - ToggleSprint.intConstants[2], this.getY() - ToggleSprint.intConstants[2], this.getX() + this.getWidth(), this.getY() + this.getHeight(), new Color(ToggleSprint.intConstants[0], ToggleSprint.intConstants[0], ToggleSprint.intConstants[0], ToggleSprint.intConstants[3]).getRGB());
        // Prints slot 1 in white at the element's position.
        this.fr.drawString(ToggleSprint.stringConstants[ToggleSprint.intConstants[4]], this.getX(), this.getY(), ToggleSprint.intConstants[5]);
        "".length();
        super.draw();
    }

    @Override
    public void renderDummy(final int mouseX, final int mouseY) {
        // Prints slot 2 instead of slot 1, in the same colour and place.
        this.fr.drawString(ToggleSprint.stringConstants[ToggleSprint.intConstants[2]], this.getX(), this.getY(), ToggleSprint.intConstants[5]);
        "".length();
        super.renderDummy(mouseX, mouseY);
    }
}
