package luna.hud.mod.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import luna.hud.mod.HudMod;

import net.minecraft.client.Minecraft;

/**
 * A HudMod class that displays the current FPS (frames per second) in the game.
 *
 * <p>This class is responsible for showing the FPS count on the HUD.</p>
 */
public class FPSMod extends HudMod {

    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static String decodeXor(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = key.toCharArray();
        int i = intConstants[0];
        for (char c : text.toCharArray()) {
            stringBuilder.append((char) (c ^ cArray[i % cArray.length]));
            if ("".isEmpty()) {
                ++i;
                if ("  ".length() >= 0) continue;
                return null;
            }
            return null;
        }
        return String.valueOf(stringBuilder);
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[7]];
        stringConstants[intConstants[0]] = FPSMod.decryptDes(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
        stringConstants[intConstants[2]] = FPSMod.decodeXor(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
        stringConstants[intConstants[3]] = FPSMod.decodeXor(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
        stringConstants[intConstants[5]] = FPSMod.decryptDigestKey(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
        stringConstants[intConstants[6]] = FPSMod.decryptDigestKey(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
    }

    /**
     * Decrypts Base64 text with a cipher keyed by the digest of the given key.
     */
    private static String decryptDigestKey(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance(new StringBuilder().insert(0, "").toString()).digest(string2.getBytes(StandardCharsets.UTF_8)), new StringBuilder().insert(0, "").toString());
            Cipher cipher = Cipher.getInstance(new StringBuilder().insert(0, "").toString());
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = (149 + 88 - 169 + 88 ^ 23 + 44 - 9 + 91)
                & (145 + 34 - 159 + 145 ^ 106 + 165 - 257 + 158 ^ -" ".length());
        intConstants[1] = 0x88 ^ 0x80 ^ (0xe5 ^ 0x89);
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = -" ".length();
        intConstants[5] = "   ".length();
        intConstants[6] = 0x1c ^ 0x3d ^ (0x4e ^ 0x6b);
        intConstants[7] = 0x96 ^ 0x8a ^ (0xf ^ 0x16);
        intConstants[8] = 0xb ^ 3;
    }

    @Override
    public int getHeight() {
        return fr.FONT_HEIGHT;
    }

    /**
     * Renders the main FPS display.
     *
     * <p>Draws the current FPS count on the HUD.</p>
     */
    @Override
    public void draw() {
        fr.drawStringWithShadow(String.valueOf(new StringBuilder(stringConstants[intConstants[2]])
                        .append(Minecraft.getDebugFPS()).append(stringConstants[intConstants[3]])),
                getX(), getY(), intConstants[4]);
        super.draw();
    }

    /**
     * Returns the width of the FPS display.
     *
     * <p>The width is the rendered width of the mod's name.</p>
     *
     * @return The width of the FPS display.
     */
    @Override
    public int getWidth() {
        return fr.getStringWidth(name);
    }

    /**
     * Renders a dummy representation of the FPS display.
     *
     * <p>Draws the FPS text at the mod's position.</p>
     *
     * @param mouseX The current X position of the mouse.
     * @param mouseY The current Y position of the mouse.
     */
    @Override
    public void renderDummy(int mouseX, int mouseY) {
        fr.drawStringWithShadow(String.valueOf(new StringBuilder(stringConstants[intConstants[5]])
                        .append(Minecraft.getDebugFPS()).append(stringConstants[intConstants[6]])),
                getX(), getY(), intConstants[4]);
        super.renderDummy(mouseX, mouseY);
    }

    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(new StringBuilder().insert(0, "").toString()).digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[8]), new StringBuilder().insert(0, "DES").toString());
            Cipher cipher = Cipher.getInstance(new StringBuilder().insert(0, "DES").toString());
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Constructor for FPSMod.
     *
     * <p>Initializes the FPSMod HUD mod with default name and dimensions.</p>
     */
    public FPSMod() {
        super(stringConstants[intConstants[0]], intConstants[1], intConstants[1]);
    }
}
