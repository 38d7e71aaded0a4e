/*
 * Draws and handles a custom title screen: a stretched background texture, a gradient bar along
 * the bottom, a row of text labels across that bar, a triple-size client name in the middle, and
 * version and credit lines. Labels, colours, sizes and the texture path all come from the static
 * tables ints and strings, which the static initializer fills once. drawScreen and mouseClicked
 * each rebuild their label array and place labels with the same slot formula. mouseClicked then
 * opens the language, world selection, multiplayer or options screen, or shuts the game down.
 */
package luna.ui;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import luna.Luna;

import net.minecraft.client.gui.GuiLanguage;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiSelectWorld;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class LunaMainMenu extends GuiScreen {

    // Lookup tables for the menu's decoded strings and numeric constants.
    private static String[] strings;
    private static int[] ints;

    static {
        // Must run before initStrings, because initStrings sizes and indexes strings through ints
        // and the decoders read ints as well.
        initInts();
        initStrings();
    }

    /**
     * Strict comparison used as the loop guard in decodeXor.
     */
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    /**
     * Left empty, so no buttons are registered; clicks are found by hit-testing the drawn labels
     * in mouseClicked instead.
     */
    @Override
    public void initGui() {
    }

    private static boolean isGreaterOrEqual(final int left, final int right) {
        return left >= right;
    }

    /**
     * Returns 1, 0 or -1; if either value is NaN both tests fail and the result is -1, so
     * isNonNegative on it is false.
     */
    private static int compareFloats(final float first, final float second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }

    /**
     * Gives the same results as compareFloats, including -1 for NaN.
     */
    private static int compareFloatsOrdered(final float first, final float second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }

    /**
     * Returns -1, 0 or 1; with NaN both tests fail and the result is 1, so isNegative on it is
     * false.
     */
    private static int compareFloatsAscending(final float first, final float second) {
        return (first < second) ? -1 : ((first == second) ? 0 : 1);
    }

    @Override
    public void mouseClicked(final int mouseX, final int mouseY, final int mouseButton) {
        // Label slots are filled from strings entries ints[15] to ints[19], and positions are
        // worked out exactly as in drawScreen.
        final String[] menuItems = new String[ints[3]];
        menuItems[ints[0]] = strings[ints[15]];
        menuItems[ints[4]] = strings[ints[16]];
        menuItems[ints[5]] = strings[ints[17]];
        menuItems[ints[6]] = strings[ints[18]];
        menuItems[ints[7]] = strings[ints[19]];
        // index advances in step with i, so it is the slot number used in the position formula.
        int index = ints[0];
        for (int i = ints[0]; !isGreaterOrEqual(i, menuItems.length); ++i) {
            final String menuItem = menuItems[i];
            // The slot width is integer division, so any remainder is dropped. For a hypothetical
            // width of 400 with 5 slots, slot 2 centres at 80*2+40+8 = 208, and a 30-pixel label
            // then starts at 193. The half string width is subtracted because drawScreen centres
            // the text on that point.
            final float itemX = this.width / menuItems.length * index + this.width / menuItems.length / 2.0f + 8.0f - this.mc.fontRendererObj.getStringWidth(menuItem) / 2.0f;
            final float itemY = this.height - ints[8];
            // The hit box runs from the label's left edge to its left edge plus its width, and
            // from itemY down one font height. The lower bounds are inclusive and the upper bounds
            // exclusive. The int mouse coordinates are widened to float for the comparisons.
            if (isNonNegative(compareFloats(mouseX, itemX)) && isNonNegative(compareFloats(mouseY, itemY)) && isNegative(compareFloatsSigned(mouseX, itemX + this.mc.fontRendererObj.getStringWidth(menuItem))) && isNegative(compareFloatsSigned(mouseY, itemY + this.mc.fontRendererObj.FONT_HEIGHT))) {
                final String s = menuItem;
                // The hash picks a candidate case, and the equals check against the matching
                // strings entry confirms it. A label whose hash matches no case, or that fails the
                // check, does nothing.
                switch (s.hashCode()) {
                    case -1548945544: {
                        if (isZero(s.equals(strings[ints[20]]) ? 1 : 0)) {
                            break;
                        }
                        this.mc.displayGuiScreen(new GuiLanguage(this, this.mc.gameSettings, this.mc.getLanguageManager()));
                        break;
                    }
                    case -1500504759: {
                        if (isZero(s.equals(strings[ints[21]]) ? 1 : 0)) {
                            break;
                        }
                        this.mc.displayGuiScreen(new GuiSelectWorld(this));
                        break;
                    }
                    case -1248403467: {
                        if (isZero(s.equals(strings[ints[22]]) ? 1 : 0)) {
                            break;
                        }
                        this.mc.displayGuiScreen(new GuiMultiplayer(this));
                        break;
                    }
                    case 769764010: {
                        if (isZero(s.equals(strings[ints[23]]) ? 1 : 0)) {
                            break;
                        }
                        this.mc.shutdown();
                        break;
                    }
                    case 1499275331: {
                        if (isZero(s.equals(strings[ints[24]]) ? 1 : 0)) {
                            break;
                        }
                        this.mc.displayGuiScreen(new GuiOptions(this, this.mc.gameSettings));
                        break;
                    }
                }
            }
            ++index;
        }
    }

    /**
     * Hashes the key, uses the digest as the key bytes, and decodes Base64 before the cipher runs.
     * Any failure prints the stack trace and returns null, so the table slot it fills stays null.
     */
    private static String decryptAes(final String encryptedText, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // The cipher mode comes from ints[5], the same value decryptDes passes.
            cipher.init(ints[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        // A new ResourceLocation is built every frame from strings entry ints[0]. The texture is
        // then drawn at the full screen size with matching texture dimensions, so it is stretched
        // to fit.
        this.mc.getTextureManager().bindTexture(new ResourceLocation(strings[ints[0]]));
        this.drawModalRectWithCustomSizedTexture(ints[0], ints[0], 0.0f, 0.0f, this.width, this.height, this.width, this.height);
        // The bar covers the full width and the bottom ints[1] pixels, shading from colour ints[0]
        // at the top to ints[2] at the bottom.
        this.drawGradientRect(ints[0], this.height - ints[1], this.width, this.height, ints[0], ints[2]);
        final String[] menuItems = new String[ints[3]];
        menuItems[ints[0]] = strings[ints[4]];
        menuItems[ints[4]] = strings[ints[5]];
        menuItems[ints[5]] = strings[ints[6]];
        menuItems[ints[6]] = strings[ints[7]];
        menuItems[ints[7]] = strings[ints[3]];
        int index = ints[0];
        for (int i = ints[0]; !isGreaterOrEqual(i, menuItems.length); ++i) {
            final String menuItem = menuItems[i];
            final float itemX = this.width / menuItems.length * index + this.width / menuItems.length / 2.0f + 8.0f - this.mc.fontRendererObj.getStringWidth(menuItem) / 2.0f;
            final float itemY = this.height - ints[8];
            // Uses the same box test as mouseClicked, so a label is highlighted over the same area
            // a click would hit.
            final boolean isHovered = isNonNegative(compareFloatsOrdered(mouseX, itemX)) && isNonNegative(compareFloatsOrdered(mouseY, itemY)) && isNegative(compareFloatsAscending(mouseX, itemX + this.mc.fontRendererObj.getStringWidth(menuItem))) && isNegative(compareFloatsAscending(mouseY, itemY + this.mc.fontRendererObj.FONT_HEIGHT));
            final float textX = this.width / menuItems.length * index + this.width / menuItems.length / 2.0f + 8.0f;
            final float textY = this.height - ints[8];
            // isHovered picks ints[4] or ints[0]; a non-zero result selects colour ints[9],
            // otherwise ints[10].
            this.drawCenteredString(this.mc.fontRendererObj, menuItem, textX, textY, isNonZero(isHovered ? ints[4] : ints[0]) ? ints[9] : ints[10]);
            ++index;
        }
        // The matrix scales the title by 3 about the screen centre: the centre maps to itself, and
        // a point 10 pixels right of it lands 30 pixels right. popMatrix restores the transform,
        // so the lines below draw at normal size.
        GlStateManager.pushMatrix();
        GlStateManager.translate(this.width / 2.0f, this.height / 2.0f, 0.0f);
        GlStateManager.scale(3.0f, 3.0f, 1.0f);
        GlStateManager.translate(-(this.width / 2.0f), -(this.height / 2.0f), 0.0f);
        // The y position is half a font height above centre, so the text sits centred vertically
        // before scaling.
        this.drawCenteredString(this.mc.fontRendererObj, Luna.INSTANCE.NAME, this.width / 2.0f, this.height / 2.0f - this.mc.fontRendererObj.FONT_HEIGHT / 2.0f, new Color(ints[11], ints[12], ints[13], ints[14]).getRGB());
        GlStateManager.popMatrix();
        // Offsets are fixed pixel amounts from the centre and do not follow the scaled title's
        // size. The credit lines sit 19 and 20 font heights above centre.
        this.mc.fontRendererObj.drawStringWithShadow(Luna.INSTANCE.VERSION, this.width / 2.0f - 62.0f, this.height / 2.0f - this.mc.fontRendererObj.FONT_HEIGHT * 2.0f, new Color(ints[11], ints[12], ints[13], ints[14]).getRGB());
        this.mc.fontRendererObj.drawStringWithShadow(Luna.INSTANCE.CREDITS, this.width / 2.0f - 320.0f, this.height / 2.0f - this.mc.fontRendererObj.FONT_HEIGHT * 19.0f, new Color(ints[14], ints[14], ints[14], ints[14]).getRGB());
        this.mc.fontRendererObj.drawStringWithShadow(Luna.INSTANCE.CREDITS2, this.width / 2.0f - 320.0f, this.height / 2.0f - this.mc.fontRendererObj.FONT_HEIGHT * 20.0f, new Color(ints[14], ints[14], ints[14], ints[14]).getRGB());
    }

    private static String decryptDes(final String encryptedText, final String key) {
        try {
            // The digest is cut to ints[17] bytes to form the key.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[17]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }

    @Override
    public void onGuiClosed() {
    }

    private static boolean isNegative(final int value) {
        return value < 0;
    }

    /**
     * Each slot is decoded once at class load. Slots are indexed through ints, and the array
     * length is ints[25].
     */
    private static void initStrings() {
        (strings = new String[ints[25]])[ints[0]] = decryptDes("", "");
        strings[ints[4]] = decryptAes("", "");
        strings[ints[5]] = decodeXor("", "");
        strings[ints[6]] = decryptDes("", "");
        strings[ints[7]] = decodeXor("", "");
        strings[ints[3]] = decodeXor("", "");
        strings[ints[15]] = decryptDes("", "");
        strings[ints[16]] = decryptAes("", "");
        strings[ints[17]] = decodeXor("", "");
        strings[ints[18]] = decryptAes("", "");
        strings[ints[19]] = decryptAes("", "");
        strings[ints[20]] = decryptAes("", "");
        strings[ints[21]] = decodeXor("", "");
        strings[ints[22]] = decryptAes("", "");
        strings[ints[23]] = decryptAes("", "");
        strings[ints[24]] = decryptAes("", "");
    }

    /**
     * Every entry is a constant expression, so the table is fixed after this call. The length of
     * 26 must cover the highest index read, ints[25].
     */
    private static void initInts() {
        (ints = new int[26])[0] = ((0xA5 ^ 0xAE) & ~(0x89 ^ 0x82));
        ints[1] = 29 + 96 - 101 + 154 + (109 + 48 - 116 + 131) - (~0x1a44 & 0x1b7d) + (78 + 73 - -1 + 11);
        ints[2] = -(~0x5445 & 0x1005445);
        ints[3] = (0xAC ^ 0xA9);
        ints[4] = " ".length();
        ints[5] = "  ".length();
        ints[6] = "   ".length();
        ints[7] = (0x40 ^ 0x57 ^ (0x30 ^ 0x23));
        ints[8] = (0xAD ^ 0x92 ^ (0x78 ^ 0x53));
        ints[9] = -(~0x1056 & 0xFF7F57);
        ints[10] = -" ".length();
        ints[11] = 203 + 143 - 269 + 166 ^ 67 + 70 - -2 + 16;
        ints[12] = "  ".length() + (95 + 113 - 119 + 51) - (0x49 ^ 0xd) + (76 + 11 - -37 + 12);
        ints[13] = 202 + 129 - 312 + 201;
        ints[14] = 129 + 104 - 224 + 246;
        ints[15] = (0x6F ^ 0x69);
        ints[16] = (0x71 ^ 0x54 ^ (0xAF ^ 0x8D));
        ints[17] = (0xF6 ^ 0xA6 ^ (0x67 ^ 0x3F));
        ints[18] = 0x17 ^ 2 ^ (0x49 ^ 0x55);
        ints[19] = 113 + 110 - 216 + 196 ^ 142 + 73 - 151 + 129;
        ints[20] = (0xF9 ^ 0xAD ^ (0x3F ^ 0x60));
        ints[21] = 49 + 120 - 67 + 99 ^ 133 + 167 - 139 + 36;
        ints[22] = (0x71 ^ 0x7C);
        ints[23] = (0x40 ^ 0x50 ^ (0x8F ^ 0x91));
        ints[24] = 65 + 23 - -29 + 40 ^ 10 + 54 - -11 + 71;
        ints[25] = (0x2B ^ 0x3B);
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static int compareFloatsSigned(final float first, final float second) {
        return (first < second) ? -1 : ((first == second) ? 0 : 1);
    }

    // Base64-decodes the input and XORs each character with the repeating key.
    private static String decodeXor(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        final char[] charArray = input.toCharArray();
        final int n = charArray.length;
        int i = ints[0];
        while (isLessThan(i, n)) {
            final char c = charArray[i];
            output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        // Returns an empty string when the decoded input is empty, because the loop does not run.
        return String.valueOf(output);
    }
}
