/*
 * Builds the detail settings screen. A static table fixes fourteen game options in order, and
 * initGui lays them out as a two-column grid of toggle buttons or sliders, plus a Done button.
 * actionPerformed steps a toggled option and relabels its button, while Done saves the options and
 * reopens the screen passed to the constructor. The static initializer must fill intTable before
 * the string table and the option array, since both index into it. The title and the Done label
 * come from stringTable, which is filled at class load by decrypting Base64 text.
 */
package optifine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiDetailSettingsOF extends GuiScreen {
    /**
     * Screen that Done reopens, so the player returns to wherever this screen was opened from.
     */
    private GuiScreen prevScreen;
    protected String title;
    private GameSettings settings;
    /**
     * Draws tooltips for the hovered control after the buttons have been rendered each frame.
     */
    private TooltipManager tooltipManager = new TooltipManager(this);
    /**
     * Fixed display order of the options; an option's array index decides its grid cell.
     */
    private static GameSettings.Options[] enumOptions;
    private static String[] stringTable;
    private static int[] intTable;

    // Numeric constants used for layout, button ids and array indices
    private static void initIntTable() {
        // Sized 22 to cover indices 0 to 21; entries 2 to 4 are string lengths, so they hold 1, 2
        // and 3.
        intTable = new int[22];
        intTable[0] = 14;
        intTable[1] = 0;
        intTable[2] = " ".length();
        intTable[3] = "  ".length();
        intTable[4] = "   ".length();
        intTable[5] = 4;
        intTable[6] = 5;
        intTable[7] = 6;
        intTable[8] = 7;
        intTable[9] = 8;
        intTable[10] = 9;
        intTable[11] = 10;
        intTable[12] = 11;
        intTable[13] = 12;
        intTable[14] = 13;
        intTable[15] = 155;
        intTable[16] = 160;
        intTable[17] = 21;
        intTable[18] = 200;
        intTable[19] = 100;
        intTable[20] = 168;
        intTable[21] = 0xFFFFFF;
    }

    /**
     * Decrypts Base64 text with a key made from the full digest of the key string. On any failure
     * it prints the stack trace and returns null, which leaves a null string table entry.
     */
    private static String decryptDesWithKey(String s, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intTable[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static String decryptDes(String s, String key) {
        try {
            // Unlike decryptDesWithKey, this cuts the digest to intTable[9] = 8 bytes, the key
            // length DES needs.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    public GuiDetailSettingsOF(GuiScreen guiScreen, GameSettings gameSettings) {
        this.prevScreen = guiScreen;
        this.settings = gameSettings;
    }

    @Override
    public void initGui() {
        // The Object array has length intTable[1] = 0, so no format arguments are passed.
        this.title = I18n.format(stringTable[intTable[1]], new Object[intTable[1]]);
        // Clearing first stops a repeated initGui call, as after a resize, from stacking duplicate
        // controls.
        this.buttonList.clear();
        int index = intTable[1];
        while (isLessThan(index, enumOptions.length)) {
            GameSettings.Options option = enumOptions[index];
            // The column is index % 2 and the row is index / 2. For index 5, x = width/2 - 155 +
            // 160 = width/2 + 5 and y = height/6 + 21*2 - 12 = height/6 + 30.
            int x = this.width / intTable[3] - intTable[15] + (index % intTable[3]) * intTable[16];
            int y = this.height / intTable[7] + intTable[17] * (index / intTable[3]) - intTable[13];
            // Non-float options get a toggle button labelled from getKeyBinding, and float options
            // get a slider. The option's ordinal becomes the button id, and actionPerformed relies
            // on that.
            if (isZero(option.getEnumFloat() ? 1 : 0)) {
                this.buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, this.settings.getKeyBinding(option)));
            } else {
                this.buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
            }
            ++index;
        }
        // Done button with id 200, placed at x = width/2 - 100 and y = height/6 + 168 + 11 =
        // height/6 + 179.
        this.buttonList.add(new GuiButton(intTable[18], this.width / intTable[3] - intTable[19], this.height / intTable[7] + intTable[20] + intTable[12], I18n.format(stringTable[intTable[2]], new Object[intTable[1]])));
    }

    static {
        GuiDetailSettingsOF.initIntTable();
        GuiDetailSettingsOF.initStringTable();
        // Length intTable[0] = 14, one slot for each option assigned below.
        GameSettings.Options[] options = new GameSettings.Options[intTable[0]];
        options[intTable[1]] = GameSettings.Options.CLOUDS;
        options[intTable[2]] = GameSettings.Options.CLOUD_HEIGHT;
        options[intTable[3]] = GameSettings.Options.TREES;
        options[intTable[4]] = GameSettings.Options.RAIN;
        options[intTable[5]] = GameSettings.Options.SKY;
        options[intTable[6]] = GameSettings.Options.STARS;
        options[intTable[7]] = GameSettings.Options.SUN_MOON;
        options[intTable[8]] = GameSettings.Options.SHOW_CAPES;
        options[intTable[9]] = GameSettings.Options.TRANSLUCENT_BLOCKS;
        options[intTable[10]] = GameSettings.Options.HELD_ITEM_TOOLTIPS;
        options[intTable[11]] = GameSettings.Options.DROPPED_ITEMS;
        options[intTable[12]] = GameSettings.Options.ENTITY_SHADOWS;
        options[intTable[13]] = GameSettings.Options.VIGNETTE;
        options[intTable[14]] = GameSettings.Options.DYNAMIC_FOV;
        enumOptions = options;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // Title centred at y = 15 in colour 0xFFFFFF.
        this.drawCenteredString(this.fontRendererObj, this.title, this.width / intTable[3], 15.0f, intTable[21]);
        super.drawScreen(mouseX, mouseY, partialTicks);
        // Tooltips are drawn after super.drawScreen so they appear over the buttons.
        this.tooltipManager.drawTooltips(mouseX, mouseY, this.buttonList);
    }

    private static void initStringTable() {
        // Two slots: index 0 holds the title key and index 1 holds the Done label key.
        stringTable = new String[intTable[3]];
        GuiDetailSettingsOF.stringTable[intTable[1]] = GuiDetailSettingsOF.decryptDes("", "");
        GuiDetailSettingsOF.stringTable[intTable[2]] = GuiDetailSettingsOF.decryptDesWithKey("", "");
    }

    @Override
    protected void actionPerformed(GuiButton button) {
        // Disabled buttons are ignored.
        if (isNonZero(button.enabled ? 1 : 0)) {
            // Only GuiOptionButton instances with ids below 200 step their option value.
            if (isLessThan(button.id, intTable[18]) && isNonZero(button instanceof GuiOptionButton ? 1 : 0)) {
                // Passes 1 to advance the option one step. It then rereads the label by looking
                // the option up from the button id, which initGui set to the ordinal.
                this.settings.setOptionValue(((GuiOptionButton) button).returnEnumOptions(), intTable[2]);
                button.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(button.id));
            }
            if (isEqual(button.id, intTable[18])) {
                // Saves before leaving so the changed values persist.
                this.mc.gameSettings.saveOptions();
                this.mc.displayGuiScreen(this.prevScreen);
            }
        }
    }
}
