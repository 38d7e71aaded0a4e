/*
 * Runs a settings screen that shows seventeen quality options in two columns, plus a button that
 * saves the options and returns to the screen this one was opened from. The static block fills the
 * shared number table first, then the two text keys, then the option table, because the later
 * steps index through the number table. initGui turns each option into a toggle button or a
 * slider. drawScreen paints the title, the controls and the tooltips. actionPerformed steps a
 * clicked option's value, relabels its button and re-lays out the screen.
 */
package optifine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiQualitySettingsOF extends GuiScreen {
    /**
     * Screen shown again when the button with id 200 is pressed.
     */
    private GuiScreen prevScreen;
    protected String title;
    /**
     * Settings object whose values are read for button labels and changed on clicks; saving goes
     * through the client's own gameSettings instead.
     */
    private GameSettings settings;
    /**
     * Built with this screen; drawScreen hands it the mouse position and the current buttons each
     * frame.
     */
    private TooltipManager tooltipManager = new TooltipManager(this);
    /**
     * Seventeen slots, one per control; a slot's index sets both the control's place in the grid
     * and its order in buttonList.
     */
    private static GameSettings.Options[] enumOptions = new GameSettings.Options[17];

    /**
     * Shared numbers for indices, layout offsets, the Done button id 200 and the title colour;
     * slots 1 to 17 hold 0 to 16 so they can address enumOptions.
     */
    private static int[] intConstants;
    /**
     * Slot 0 is the title's translation key and slot 1 is the bottom button's label key.
     */
    private static String[] i18nKeys;

    static {
        // Must come first, because initStrings and the table fill below read intConstants.
        initConstants();
        initStrings();
        // Fills slots 0 to 16 in order, so the mipmap options land in the top row and dynamic
        // lights alone in the ninth row.
        enumOptions[intConstants[1]] = GameSettings.Options.MIPMAP_LEVELS;
        enumOptions[intConstants[2]] = GameSettings.Options.MIPMAP_TYPE;
        enumOptions[intConstants[3]] = GameSettings.Options.AF_LEVEL;
        enumOptions[intConstants[4]] = GameSettings.Options.AA_LEVEL;
        enumOptions[intConstants[5]] = GameSettings.Options.CLEAR_WATER;
        enumOptions[intConstants[6]] = GameSettings.Options.RANDOM_MOBS;
        enumOptions[intConstants[7]] = GameSettings.Options.BETTER_GRASS;
        enumOptions[intConstants[8]] = GameSettings.Options.BETTER_SNOW;
        enumOptions[intConstants[9]] = GameSettings.Options.CUSTOM_FONTS;
        enumOptions[intConstants[10]] = GameSettings.Options.CUSTOM_COLORS;
        enumOptions[intConstants[11]] = GameSettings.Options.SWAMP_COLORS;
        enumOptions[intConstants[12]] = GameSettings.Options.SMOOTH_BIOMES;
        enumOptions[intConstants[13]] = GameSettings.Options.CONNECTED_TEXTURES;
        enumOptions[intConstants[14]] = GameSettings.Options.NATURAL_TEXTURES;
        enumOptions[intConstants[15]] = GameSettings.Options.CUSTOM_SKY;
        enumOptions[intConstants[16]] = GameSettings.Options.CUSTOM_ITEMS;
        enumOptions[intConstants[17]] = GameSettings.Options.DYNAMIC_LIGHTS;
    }

    private static void initConstants() {
        intConstants = new int[25];
        intConstants[0] = 17;
        intConstants[1] = 0;
        intConstants[2] = 1;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = 9;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 12;
        intConstants[14] = 13;
        intConstants[15] = 14;
        intConstants[16] = 15;
        intConstants[17] = 16;
        intConstants[18] = 155;
        intConstants[19] = 160;
        intConstants[20] = 21;
        intConstants[21] = 200;
        intConstants[22] = 100;
        intConstants[23] = 168;
        intConstants[24] = 0xFFFFFF;
    }

    /**
     * Sizes the key array from intConstants[3], which is 2.
     */
    private static void initStrings() {
        i18nKeys = new String[intConstants[3]];
        i18nKeys[intConstants[1]] = decryptString("", "");
        i18nKeys[intConstants[2]] = decodeXorString("", "");
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // The title is centred on half the width at y 15 in white (0xFFFFFF), above the controls
        // drawn by super.
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRendererObj, this.title, this.width / intConstants[3],
                15.0F,
                intConstants[24]);
        super.drawScreen(mouseX, mouseY, partialTicks);
        // Tooltips are drawn last so they appear on top of the buttons.
        this.tooltipManager.drawTooltips(mouseX, mouseY, this.buttonList);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Base64-decodes the text to a UTF-8 string, then XORs each character with the key, cycling
     * through the key characters.
     */
    private static String decodeXorString(String base64, String key) {
        String decodedString = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int offset = intConstants[1];
        char[] decodedChars = decodedString.toCharArray();
        int length = decodedChars.length;
        int index = intConstants[1];
        while (isLessThan(index, length)) {
            char character = decodedChars[index];
            // offset wraps modulo the key length, so with a three-character key the fifth
            // character is XORed with key character 1.
            result.append((char) (character ^ keyChars[(offset++) % keyChars.length]));
            index += " ".length();
            "".length();
            if (" ".length() <= 0) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    /**
     * Returns null and prints the stack trace on any exception, so a failure shows up later as a
     * null translation key.
     */
    private static String decryptString(String encryptedString, String encryptKey) {
        try {
            // The digest of the key's UTF-8 bytes, not the key text itself, becomes the secret key
            // material.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(encryptKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    public GuiQualitySettingsOF(GuiScreen guiScreen, GameSettings gameSettings) {
        this.prevScreen = guiScreen;
        this.settings = gameSettings;
    }

    @Override
    public void initGui() {
        // The array passed has length intConstants[1], which is 0, so no format arguments are
        // supplied.
        this.title = I18n.format(i18nKeys[intConstants[1]], new Object[intConstants[1]]);
        // Clearing first keeps repeated calls, such as the one after each click, from adding
        // duplicate buttons.
        this.buttonList.clear();
        int index = intConstants[1];
        "".length();
        if (4 == -1) {
            return;
        }
        // Even indices go in the left column and odd indices in the right. For index 3: x =
        // width/2 - 155 + 1*160 = width/2 + 5 and y = height/6 + 21*1 - 12 = height/6 + 9.
        while (!isGreaterOrEqual(index, enumOptions.length)) {
            GameSettings.Options option = enumOptions[index];
            // two columns of option controls
            int x = this.width / intConstants[3] - intConstants[18] + index % intConstants[3] * intConstants[19];
            int y = this.height / intConstants[7] + intConstants[20] * (index / intConstants[3]) - intConstants[13];
            // Options that are not float-valued get a button labelled with their current value;
            // float-valued options get a slider.
            if (isZero(option.getEnumFloat() ? 1 : 0)) {
                // The button id is the option's ordinal, which actionPerformed later uses to look
                // the option up again.
                this.buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, this.settings.getKeyBinding(option)));
                "".length();
                if (1 == 3) {
                    return;
                }
            } else {
                this.buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
                "".length();
            }
            ++index;
        }
        // The id 200 button sits at x = width/2 - 100 and y = height/6 + 168 + 11; the last option
        // row (index 16) is at height/6 + 156, so the button sits 23 pixels lower.
        this.buttonList.add(new GuiButton(intConstants[21], this.width / intConstants[3] - intConstants[22], this.height / intConstants[7] + intConstants[23] + intConstants[12], I18n.format(i18nKeys[intConstants[2]], new Object[intConstants[1]])));
        "".length();
    }

    private static boolean isGreaterOrEqual(int left, int right) {
        return left >= right;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isNotEqual(int left, int right) {
        return left != right;
    }

    @Override
    protected void actionPerformed(GuiButton guiButton) {
        // Clicks on disabled buttons are ignored entirely.
        if (isNonZero(guiButton.enabled ? 1 : 0)) {
            // Ids below 200 are the option controls; only GuiOptionButton instances are stepped
            // here.
            if (isLessThan(guiButton.id, intConstants[21]) && isNonZero(guiButton instanceof GuiOptionButton ? 1 : 0)) {
                // Advances the option by one step; the settings object decides how the value
                // cycles.
                this.settings.setOptionValue(((GuiOptionButton) guiButton).returnEnumOptions(), intConstants[2]);
                // Relabels the button by turning its id back into an option, so this depends on
                // ids being ordinals as set in initGui.
                guiButton.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(guiButton.id));
            }
            // Saves through the client's settings and switches back to the remembered screen.
            if (isEqual(guiButton.id, intConstants[21])) {
                this.mc.gameSettings.saveOptions();
                this.mc.displayGuiScreen(this.prevScreen);
            }
            // A click on any button other than the antialiasing one, including the id 200 button,
            // re-applies the current scaled size so the layout and labels are rebuilt.
            if (isNotEqual(guiButton.id, GameSettings.Options.AA_LEVEL.ordinal())) {
                final ScaledResolution scaledResolution = new ScaledResolution(this.mc);
                this.setWorldAndResolution(this.mc, scaledResolution.getScaledWidth(), scaledResolution.getScaledHeight());
            }
        }
    }
}
