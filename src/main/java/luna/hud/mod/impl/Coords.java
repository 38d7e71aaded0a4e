/*
 * Coords draws the X, Y and Z of the camera's current render-view entity on the HUD, as three
 * stacked lines in draw or one combined line over dark backgrounds in renderDummy. All numeric
 * values and label texts come from two static tables that the static initializer fills first: the
 * int table, then the string table. Each label is produced at class load by one of three decoders:
 * Base64 with repeating-key XOR, a cipher keyed by a digest, or DES keyed by a truncated digest.
 * The decoders read the int table, so its order before the string table matters.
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

/**
 * A HudMod class that displays player coordinates.
 *
 * <p>This class shows the player's current X, Y, and Z coordinates on the HUD.</p>
 */
public class Coords extends HudMod {

    /**
     * Indexes and layout values, filled once in initIntConstants; most other code reads slots here
     * instead of literals.
     */
    private static int[] intConstants;
    /**
     * Decoded label texts, indexed through intConstants; a slot stays null if its decoder fails.
     */
    private static String[] stringConstants;

    static {
        // Must run first, because the string initializer and all three decoders read intConstants.
        initIntConstants();
        initStringConstants();
    }

    /**
     * Constructor for Coords.
     *
     * <p>Initializes the Coords HUD mod with default name and dimensions.</p>
     */
    public Coords() {
        // Slot 0 becomes the name, and the same int is passed for both size arguments.
        super(stringConstants[intConstants[0]], intConstants[1], intConstants[1]);
    }

    /**
     * Renders the main coordinates display.
     *
     * <p>Draws the player's coordinates on the HUD.</p>
     */
    @Override
    public void draw() {
        // X line uses string slot 1 (intConstants[3] is 1) and colour -1, every ARGB bit set,
        // which is opaque white; the int cast truncates toward zero, so -3.7 shows as -3.
        fr.drawString(String.valueOf(new StringBuilder(stringConstants[intConstants[3]])
                        .append((int) mc.getRenderViewEntity().posX)),
                getX(), getY(), intConstants[4]);
        // Y comes from the bounding box's minY rather than posY and is drawn one row offset lower.
        fr.drawString(String.valueOf(new StringBuilder(stringConstants[intConstants[5]])
                        .append((int) mc.getRenderViewEntity().getEntityBoundingBox().minY)),
                getX(),
                getY() + intConstants[6],
                intConstants[4]);
        // Z line uses string slot 3 (intConstants[2] is 3).
        fr.drawString(String.valueOf(new StringBuilder(stringConstants[intConstants[2]])
                        .append((int) mc.getRenderViewEntity().posZ)),
                getX(), getY() + intConstants[7], intConstants[4]);
        // Called after the text so the superclass's own drawing runs last.
        super.draw();
    }

    /**
     * Renders a dummy representation of the coordinates display.
     *
     * <p>Draws a background and the coordinates text for the dummy HUD mod.</p>
     *
     * @param mouseX The current X position of the mouse.
     * @param mouseY The current Y position of the mouse.
     */
    @Override
    public void renderDummy(int mouseX, int mouseY) {
        // Background starts 2 pixels (intConstants[5]) up and left of the mod and is black at
        // alpha 170, since slot 0 is x & ~x = 0 and slot 8 is 10+123-41+78.
        Gui.drawRect(getX() - intConstants[5], getY() - intConstants[5],
                getX() + getWidth(), getY() + getHeight(),
                new Color(intConstants[0], intConstants[0], intConstants[0],
                        intConstants[8]).getRGB());
        // A second strip three times the mod's width but only one font row tall, so the one-line
        // text fits.
        int i = getWidth() * intConstants[2];
        Gui.drawRect(getX() - intConstants[5], getY() - intConstants[5],
                getX() + i, getY() + fr.FONT_HEIGHT,
                new Color(intConstants[0], intConstants[0], intConstants[0],
                        intConstants[8]).getRGB());
        // Builds one line from string slots 4, 5 and 6 interleaved with X, minY and Z.
        fr.drawString(String.valueOf(new StringBuilder(stringConstants[intConstants[9]])
                        .append((int) mc.getRenderViewEntity().posX).append(stringConstants[intConstants[10]])
                        .append((int) mc.getRenderViewEntity().getEntityBoundingBox().minY)
                        .append(stringConstants[intConstants[11]]).append((int) mc.getRenderViewEntity().posZ)),
                getX(), getY(), intConstants[4]);
        super.renderDummy(mouseX, mouseY);
    }

    /**
     * Decodes a string encoded with XOR and Base64.
     *
     * <p>Decodes a given string using a key and XOR operation.</p>
     *
     * @param text The encoded text.
     * @param key  The key used for XOR decoding.
     * @return The decoded text.
     */
    private static String decodeXor(String text, String key) {
        // Base64-decodes first, then XORs each char with the key char at i % key length, so a
        // 3-char key repeats every 3 chars from index 0.
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intConstants[0];
        for (char c : text.toCharArray()) {
            stringBuilder.append((char) (c ^ keyChars[i % keyChars.length]));
            if (-1 == 1) return null;
            ++i;
            if (!"".isEmpty()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Decrypts Base64 text with a cipher keyed by the digest of the given key.
     */
    private static String decryptDigestKey(String string, String string2) {
        try {
            // Uses the full digest of the key text as raw key bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance(new StringBuilder().insert(0, "").toString()).digest(string2.getBytes(StandardCharsets.UTF_8)), new StringBuilder().insert(0, "").toString());
            Cipher cipher = Cipher.getInstance(new StringBuilder().insert(0, "").toString());
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // On any failure the trace is printed and null returned.
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStringConstants() {
        // Size is 7 (0x66 ^ 0x61), matching the seven slots 0 to 6 filled below.
        stringConstants = new String[intConstants[12]];
        stringConstants[intConstants[0]] = Coords.decryptDigestKey(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
        stringConstants[intConstants[3]] = Coords.decodeXor(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
        stringConstants[intConstants[5]] = Coords.decryptDes(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
        stringConstants[intConstants[2]] = Coords.decryptDes(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
        stringConstants[intConstants[9]] = Coords.decryptDes(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
        stringConstants[intConstants[10]] = Coords.decodeXor(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
        stringConstants[intConstants[11]] = Coords.decodeXor(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
    }

    private static void initIntConstants() {
        // Slot 13 evaluates to 8, the DES key length used in decryptDes.
        intConstants = new int[14];
        intConstants[0] = (0x5f ^ 0x4d) & ~(0x53 ^ 0x41);
        intConstants[1] = 0x60 ^ 4;
        intConstants[2] = "   ".length();
        intConstants[3] = " ".length();
        intConstants[4] = -" ".length();
        intConstants[5] = "  ".length();
        intConstants[6] = 0x53 ^ 0x59;
        intConstants[7] = 0xb4 ^ 0xa0;
        intConstants[8] = 10 + 123 - 41 + 78;
        intConstants[9] = 7 ^ 3;
        intConstants[10] = 3 ^ 7 ^ " ".length();
        intConstants[11] = 0xf1 ^ 0x93 ^ (0xd7 ^ 0xb3);
        intConstants[12] = 0x45 ^ 0x23 ^ (0x38 ^ 0x59);
        intConstants[13] = 0xb6 ^ 0xbe;
    }

    private static String decryptDes(String string, String string2) {
        try {
            // Arrays.copyOf keeps only the first 8 digest bytes, the key size DES requires.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(new StringBuilder().insert(0, "").toString()).digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[13]), new StringBuilder().insert(0, "DES").toString());
            Cipher cipher = Cipher.getInstance(new StringBuilder().insert(0, "DES").toString());
            cipher.init(intConstants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
