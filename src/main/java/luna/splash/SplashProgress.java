/*
 * Draws a loading screen made of a full-screen splash image with a progress strip along the bottom
 * edge, and pushes each frame to the display at once. Callers report progress through setProgress,
 * which stores the step number and label and then redraws through update, drawSplash and
 * drawProgress. Every value the drawing uses comes from the shared constants and strings tables.
 * The static initializer fills both tables before anything reads them. The bar's maximum is fixed
 * at 7 steps.
 */
package luna.splash;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.util.ResourceLocation;

public class SplashProgress {
    private static UnicodeFontRenderer fontRenderer;
    private static String[] strings;
    private static int[] constants;

    static {
        // initConstants must run before initStrings, because initStrings reads constants for both
        // the array size and its indices.
        initConstants();
        initStrings();
        MAX = constants[0];
        PROGRESS = constants[1];
        CURRENT = strings[constants[1]];
    }

    /**
     * These fields have no initializers, so declaring them after the static block does not reset
     * the values it assigned.
     */
    private static ResourceLocation splash;

    //Progress bar vars
    private static int PROGRESS;
    private static String CURRENT;
    private static final int MAX;

    private static void drawProgress() {
        // Returns early while the client has no settings or texture manager yet.
        if (!isNotNull(Minecraft.getMinecraft().gameSettings) || isNull(Minecraft.getMinecraft().getTextureManager())) return;
        // The font is created on the first draw that gets past the guard, using strings[2] at size
        // 20, and reused after that.
        if (isNull(fontRenderer)) fontRenderer = UnicodeFontRenderer.getFontOnPC(strings[constants[8]], constants[9]);
        ScaledResolution resolution = new ScaledResolution(Minecraft.getMinecraft());
        double progressValue = PROGRESS;
        // For example, with PROGRESS 3 and a scaled width of 700, (3 / 7) * 700 gives a filled
        // width of 300.
        double progressWidth = (progressValue / MAX) * resolution.getScaledWidth();
        // Dark strip 35 scaled pixels tall along the bottom, black at alpha 50, behind the text.
        Gui.drawRect(constants[1], resolution.getScaledHeight() - constants[10], resolution.getScaledWidth(), resolution.getScaledHeight(), new Color(constants[1], constants[1], constants[1], constants[11]).getRGB());
        GlStateManager.resetColor();

        resetTextureState();

        // The label sits 20 pixels in from the left and 25 above the bottom. Colour -1 is opaque
        // white in ARGB.
        fontRenderer.drawString(CURRENT, 20.0F, resolution.getScaledHeight() - constants[12], constants[13]);
        // Produces a fraction such as "3", then strings[3], then "7".
        String progressFraction = String.valueOf(PROGRESS + strings[constants[14]] + MAX);
        // Right-aligned: the x position is the width minus a 20 pixel margin minus the measured
        // text width.
        fontRenderer.drawString(progressFraction, resolution.getScaledWidth() - constants[9] - fontRenderer.getStringWidth(progressFraction), resolution.getScaledHeight() - constants[12], constants[15]);

        GlStateManager.resetColor();

        resetTextureState();

        // A 2 pixel bar filled up to progressWidth, then a faint full-width black overlay on top.
        Gui.drawRect(constants[1], resolution.getScaledHeight() - constants[8], (int) progressWidth, resolution.getScaledHeight(), new Color(constants[16], constants[17], constants[18]).getRGB());
        Gui.drawRect(constants[1], resolution.getScaledHeight() - constants[8], resolution.getScaledWidth(), resolution.getScaledHeight(), new Color(constants[1], constants[1], constants[1], constants[19]).getRGB());
    }

    /**
     * Base64-decodes the text, then XORs each character with the key, cycling through it, so the
     * key repeats over the text.
     */
    private static String xorDecode(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decryptedBuilder = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];

        for (char ch : text.toCharArray()) {
            decryptedBuilder.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(decryptedBuilder);
    }

    public static void drawSplash(TextureManager tm) {
        ScaledResolution scaledResolution = new ScaledResolution(Minecraft.getMinecraft());
        int scaleFactor = scaledResolution.getScaleFactor();
        // The buffer is sized in real pixels, the scaled size times the scale factor, so the image
        // is not drawn at low resolution.
        Framebuffer buffer = new Framebuffer(scaledResolution.getScaledWidth() * scaleFactor, scaledResolution.getScaledHeight() * scaleFactor, constants[2] != 0);
        buffer.bindFramebuffer(constants[1] != 0);
        GlStateManager.matrixMode(constants[3]);
        GlStateManager.loadIdentity();
        GlStateManager.ortho(0.0, scaledResolution.getScaledWidth(), scaledResolution.getScaledHeight(), 0.0, 1000.0, 3000.0);
        GlStateManager.matrixMode(constants[4]);
        GlStateManager.loadIdentity();
        GlStateManager.translate(0.0F, 0.0F, -2000.0F);
        GlStateManager.disableLighting();
        GlStateManager.disableFog();
        GlStateManager.disableDepth();
        GlStateManager.enableTexture2D();

        // The splash location is built once from strings[1] and cached.
        if (isNull(splash)) splash = new ResourceLocation(strings[constants[2]]);
        tm.bindTexture(splash);

        GlStateManager.resetColor();
        GlStateManager.color(1, 1, 1, 1);

        //Splash image is drawn from a 1920x1080 source
        Gui.drawScaledCustomSizeModalRect(constants[1], constants[1], 0.0F, 0.0F, constants[5], constants[6], scaledResolution.getScaledWidth(), scaledResolution.getScaledHeight(), 1920.0F, 1080.0F);

        drawProgress();

        // Unbinds, copies the finished frame to the screen and frees the buffer. A new buffer is
        // made on every call.
        buffer.unbindFramebuffer();
        buffer.framebufferRender(scaledResolution.getScaledWidth() * scaleFactor, scaledResolution.getScaledHeight() * scaleFactor);
        buffer.deleteFramebuffer();
        GlStateManager.enableAlpha();
        GlStateManager.alphaFunc(constants[7], 0.1F);

        // Swaps the display so the frame shows even though the normal render loop is not running.
        Minecraft.getMinecraft().updateDisplay();
    }

    /**
     * Redraws straight away, so each call costs one full frame.
     */
    public static void setProgress(int progress, String current) {
        PROGRESS = progress;
        CURRENT = current;
        update();
    }

    private static void initConstants() {
        constants = new int[22];
        constants[0] = 7;
        constants[1] = 0;
        constants[2] = " ".length();
        constants[3] = 5889;
        constants[4] = 5888;
        constants[5] = 1920;
        constants[6] = 1080;
        constants[7] = 516;
        constants[8] = "  ".length();
        constants[9] = 20;
        constants[10] = 35;
        constants[11] = 50;
        constants[12] = 25;
        constants[13] = -" ".length();
        constants[14] = "   ".length();
        constants[15] = 0xE1E1E1FF;
        constants[16] = 149;
        constants[17] = 201;
        constants[18] = 155;
        constants[19] = 10;
        constants[20] = 4;
        constants[21] = 8;
    }

    public static void update() {
        // Skips drawing until the client and its language manager exist.
        if (!isNotNull(Minecraft.getMinecraft()) || isNull(Minecraft.getMinecraft().getLanguageManager())) return;
        drawSplash(Minecraft.getMinecraft().getTextureManager());
    }


    private static boolean isNull(Object o) {
        return o == null;
    }

    // Invalidates the cached texture binding so the next bind is not skipped
    private static void resetTextureState() {
        // -1 does not match any real texture name, so the next bind is not skipped as already
        // current.
        GlStateManager.textureState[GlStateManager.activeTextureUnit].textureName = constants[13];
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static void initStrings() {
        // Four slots, indexed by constants 1, 2, 8 and 14, which are 0, 1, 2 and 3.
        strings = new String[constants[20]];
        strings[constants[1]] = desDecrypt("", "");
        strings[constants[2]] = xorDecode("", "");
        strings[constants[8]] = desDecrypt("", "");
        strings[constants[14]] = xorDecode("", "");
    }

    private static String desDecrypt(String text, String decryptionKey) {
        try {
            // The key is a digest of the key text cut to 8 bytes, the key length DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), constants[21]), "DES");

            Cipher cipher = Cipher.getInstance("DES");

            // constants[8] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[8], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure prints the stack trace and yields null in place of the string.
            return null;
        }
    }
}
