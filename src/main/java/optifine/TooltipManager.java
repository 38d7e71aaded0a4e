/*
 * Draws hover tooltips for option buttons on a GUI screen once the mouse has stayed still for a
 * delay. drawTooltips is called with the current mouse position and button list; each call either
 * resets the stillness timer or finds the hovered button. For an IOptionControl button, it looks
 * up numbered language lines for that option and paints them over a gradient box. The static
 * initializer must run initIntConstants before initStringConstants, because the string setup and
 * every method read intConstants.
 */
package optifine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiVideoSettings;
import net.minecraft.client.settings.GameSettings;

public class TooltipManager {
    private static String[] stringConstants;

    private static int[] intConstants;
    private GuiScreen guiScreen = null;
    /**
     * These instance initializers read intConstants, which the static block has filled before any
     * constructor can run.
     */
    private int lastMouseX = intConstants[0];
    private int lastMouseY = intConstants[0];
    private long mouseStillTime = 0L;

    public TooltipManager(GuiScreen guiScreen) {
        this.guiScreen = guiScreen;
    }

    /**
     * Must be called on each frame: the tooltip appears only after the mouse stays within
     * intConstants[1] pixels on both axes for intConstants[2] milliseconds since the last reset.
     */
    public void drawTooltips(int mouseX, int mouseY, List buttonList) {
        if (isLessOrEqual(Math.abs(mouseX - lastMouseX), intConstants[1])
                && isLessOrEqual(Math.abs(mouseY - lastMouseY), intConstants[1])) {
            // compareLongs returns -1, 0 or 1, so this holds once the current time reaches the
            // reset time plus the delay, for example (7, 5) gives 1.
            if (isNonNegative(compareLongs(System.currentTimeMillis(), mouseStillTime + intConstants[2]))) {
                int tooltipX = guiScreen.width / intConstants[3] - intConstants[4];
                int tooltipY = guiScreen.height / intConstants[5] - intConstants[6];
                // When the mouse is at or above the box's lower band, the box moves 105 pixels
                // down so it is not drawn under the pointer.
                if (isLessOrEqual(mouseY, tooltipY + intConstants[7])) {
                    tooltipY += 105;
                }
                int maxX = tooltipX + intConstants[4] + intConstants[4];
                int maxY = tooltipY + intConstants[8] + intConstants[9];
                GuiButton guibutton = getSelectedButton(mouseX, mouseY, buttonList);
                // Only IOptionControl buttons carry an option whose text can be looked up; any
                // other button, or none, draws nothing.
                if (isNonZero((guibutton instanceof IOptionControl) ? intConstants[14] : intConstants[0])) {
                    IOptionControl ioptioncontrol = (IOptionControl) guibutton;
                    GameSettings.Options option = ioptioncontrol.getOption();
                    String[] lines = getTooltipLines(option);
                    // An option with no language lines gets no box at all.
                    if (isNull(lines)) {
                        return;
                    }
                    GuiVideoSettings.drawGradientRect(guiScreen, tooltipX, tooltipY,
                            maxX, maxY, intConstants[10], intConstants[10]);
                    for (int i = intConstants[0]; !isGreaterOrEqual(i, lines.length); i++) {
                        String line = lines[i];
                        int color = intConstants[11];
                        // Lines that end with stringConstants[0] are drawn in the alternate color
                        // intConstants[12].
                        if (isNonZero((line.endsWith(stringConstants[intConstants[0]])) ? intConstants[14] : intConstants[0])) {
                            color = intConstants[12];
                        }
                        // Each line is placed intConstants[13] pixels below the previous one,
                        // inset by intConstants[1] from the box corner.
                        Minecraft.getMinecraft().fontRendererObj.drawStringWithShadow(line, tooltipX + intConstants[1],
                                tooltipY + intConstants[1] + i * intConstants[13], color);
                    }

                }
            }
        } else {
            // Any move beyond the threshold records the new position and restarts the delay, so
            // the tooltip hides until the mouse settles again.
            lastMouseX = mouseX;
            lastMouseY = mouseY;
            mouseStillTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns the first button in list order whose rectangle contains the point, using inclusive
     * left and top and exclusive right and bottom edges; returns null if none matches.
     */
    private GuiButton getSelectedButton(int x, int y, List buttonList) {
        for (int i = intConstants[0]; !isGreaterOrEqual(i, buttonList.size()); i++) {
            GuiButton guibutton = (GuiButton) buttonList.get(i);
            int bw = GuiVideoSettings.getButtonWidth(guibutton);
            int bh = GuiVideoSettings.getButtonHeight(guibutton);
            boolean hovered = isGreaterOrEqual(x, guibutton.xPosition)
                    && isGreaterOrEqual(y, guibutton.yPosition) && isLessThan(x, guibutton.xPosition + bw)
                    && isLessThan(y, guibutton.yPosition + bh);
            if (isNonZero(hovered ? intConstants[14] : intConstants[0])) {
                return guibutton;
            }
        }
        return null;
    }

    private static String[] getTooltipLines(GameSettings.Options option) {
        return getTooltipLines(option.getEnumString());
    }

    /**
     * Builds keys as key + stringConstants[1] + number, counting from 1, and stops at the first
     * key Lang does not have. For example, if entries exist for numbers 1 and 2 but not 3, two
     * lines come back. At most intConstants[9] lines are read, and null is returned when the first
     * key is missing.
     */
    private static String[] getTooltipLines(String key) {
        List<String> lines = new ArrayList<>();
        for (int i = intConstants[0]; !isGreaterOrEqual(i, intConstants[9]); i++) {
            String keyLine = String.valueOf((new StringBuilder(String.valueOf(key)))
                    .append(stringConstants[intConstants[14]]).append(i + intConstants[14]));
            String line = Lang.get(keyLine, null);
            if (!isNull(line)) {
                lines.add(line);
            } else {
                break;
            }
        }
        if (isNonPositive(lines.size())) {
            return null;
        }
        return lines.toArray(new String[lines.size()]);
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[16];
        intConstants[0] = (0xA0 ^ 0x91) & ~(0x64 ^ 0x55);
        intConstants[1] = 0x27 ^ 0x22;
        intConstants[2] = ~0x5942 & 0x5bfe;
        intConstants[3] = "  ".length();
        intConstants[4] = 86 + 121 - 100 + 43;
        intConstants[5] = "   ".length() ^ (0xb1 ^ 0xb4);
        intConstants[6] = 3 ^ 0x6D ^ 0x48 ^ 0x21;
        intConstants[7] = 128 + 26 - 34 + 96 ^ 26 + 20 - -99 + 41;
        intConstants[8] = 0x57 ^ 0x5a ^ (1 ^ 0x58);
        intConstants[9] = 0x2E ^ 0x24;
        intConstants[10] = -(~0x1861 & 0x20001861);
        intConstants[11] = ~0x222 & 0xdddfff;
        intConstants[12] = ~0x4b0a & 0xff6b2a;
        intConstants[13] = 0x54 ^ 0x5f;
        intConstants[14] = " ".length();
        intConstants[15] = 0xb9 ^ 0xb1;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNonNegative(int n) {
        return n >= 0;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static int compareLongs(long l, long l2) {
        return l < l2 ? -1 : l == l2 ? 0 : 1;
    }

    private static boolean isNonPositive(int n) {
        return n <= 0;
    }

    private static void initStringConstants() {
        // The array holds intConstants[3] slots, which is two, because "  ".length() gives 2.
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[0]] = decryptDes("Y+kqv2XYzUU=", "Lbarp");
        stringConstants[intConstants[14]] = decryptBlowfish("uOX+IV4wRzQyDkZrctMllA==", "Mgdrf");
    }

    /**
     * Uses the full MD5 digest of key as the Blowfish key. On any failure, it prints the stack
     * trace and returns null instead of throwing.
     */
    private static String decryptBlowfish(String str, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(digestOfPassword, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE, so the cipher decrypts the
            // Base64-decoded text.
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Keys DES with the MD5 digest of key cut to its first intConstants[15] bytes, then decrypts
     * the Base64 input as UTF-8 text. Errors are printed and yield null.
     */
    private static String decryptDes(String str, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    intConstants[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
