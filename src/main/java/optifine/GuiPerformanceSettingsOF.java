/*
 * Builds a settings screen that lays out seven fixed game options as toggle buttons or sliders in
 * two columns. It also adds one button with id 200 that saves the options and returns to the
 * screen it was opened from. A static initializer fills an int table and then a string table;
 * initGui, actionPerformed and drawScreen read their indexes, offsets and ids from the int table.
 * initGui takes the title and closing-button label from the string table. Clicking an enabled
 * option button steps its value through GameSettings and refreshes its label, and drawScreen
 * paints the background, title, buttons and then tooltips.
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
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiPerformanceSettingsOF extends GuiScreen
{
    protected String title;
    private GuiScreen prevScreen;
    private GameSettings settings;
    /**
     * Draws hover text for entries of buttonList; it is called last in drawScreen so tooltips are
     * painted over the buttons.
     */
    private TooltipManager tooltipManager = new TooltipManager(this);
    private static GameSettings.Options[] enumOptions = new GameSettings.Options[] {GameSettings.Options.SMOOTH_FPS, GameSettings.Options.SMOOTH_WORLD, GameSettings.Options.FAST_RENDER, GameSettings.Options.FAST_MATH, GameSettings.Options.CHUNK_UPDATES, GameSettings.Options.CHUNK_UPDATES_DYNAMIC, GameSettings.Options.LAZY_CHUNK_LOADING};
    private static String[] stringTable;
    private static int[] intArray;

    public GuiPerformanceSettingsOF(GuiScreen guiscreen, GameSettings gamesettings)
    {
        this.prevScreen = guiscreen;
        this.settings = gamesettings;
    }

    @Override
    public void initGui()
    {
        this.title = I18n.format(stringTable[intArray[1]]);
        this.buttonList.clear();

        // Runs i from 0 up to enumOptions.length - 1; isAtLeast stops the loop once i reaches the
        // array length.
        for (int i = intArray[1]; !isAtLeast(i, enumOptions.length); ++i)
        {
            GameSettings.Options option = enumOptions[i];
            // Places buttons in two columns, with i % 2 choosing the column and i / 2 the row: for
            // i = 3, x = width/2 - 155 + 160 = width/2 + 5 and y = height/6 + 21 - 12 = height/6 +
            // 9.
            int x = this.width / intArray[3] - intArray[8] + i % intArray[3] * intArray[9];
            int y = this.height / intArray[7] + intArray[10] * (i / intArray[3]) - intArray[11];

            // A non-float option yields 0 here and gets a GuiOptionButtonOF; an option whose
            // getEnumFloat() is true gets a GuiOptionSliderOF instead.
            if (isZero(option.getEnumFloat() ? intArray[2] : intArray[1]))
            {
                this.buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, this.settings.getKeyBinding(option)));
            }
            else
            {
                this.buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
            }
        }

        // The closing button sits at x = width/2 - 100, y = height/6 + 168 + 11, and its id 200 is
        // the value actionPerformed treats as save-and-return.
        this.buttonList.add(new GuiButton(intArray[12], this.width / intArray[3] - intArray[13], this.height / intArray[7] + intArray[14] + intArray[15], I18n.format(stringTable[intArray[2]])));
    }

    @Override
    protected void actionPerformed(GuiButton guibutton)
    {
        if (isNonZero(guibutton.enabled ? intArray[2] : intArray[1]))
        {
            // Only enabled GuiOptionButton instances with ids below 200 are stepped by 1, and the
            // label is re-read afterwards so it shows the new value.
            if (isLessThan(guibutton.id, intArray[12]) && isNonZero(guibutton instanceof GuiOptionButton ? intArray[2] : intArray[1]))
            {
                this.settings.setOptionValue(((GuiOptionButton)guibutton).returnEnumOptions(), intArray[2]);
                guibutton.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(guibutton.id));
            }

            if (isEqual(guibutton.id, intArray[12]))
            {
                // Options are saved before the screen switches so the changes persist once
                // prevScreen is shown.
                this.mc.gameSettings.saveOptions();
                this.mc.displayGuiScreen(this.prevScreen);
            }
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        this.drawDefaultBackground();
        // Centres the title at half the width and y = 15, passing 16777215 (0xFFFFFF) as the
        // colour argument.
        this.drawCenteredString(this.fontRendererObj, this.title, this.width / intArray[3], 15.0F, intArray[16]);
        super.drawScreen(mouseX, mouseY, partialTicks);
        this.tooltipManager.drawTooltips(mouseX, mouseY, this.buttonList);
    }

    static
    {
        // initIntArray must run first, because initStringTable sizes and indexes its array from
        // intArray.
        initIntArray();
        initStringTable();
    }

    private static void initStringTable()
    {
        stringTable = new String[intArray[3]];
        stringTable[intArray[1]] = decode("", "");
        stringTable[intArray[2]] = decrypt("", "");
    }

    private static boolean isAtLeast(int val1, int val2)
    {
        return val1 >= val2;
    }

    private static void initIntArray()
    {
        intArray = new int[17];
        intArray[0] = 7;
        intArray[1] = 0;
        intArray[2] = 1;
        intArray[3] = 2;
        intArray[4] = 3;
        intArray[5] = 4;
        intArray[6] = 5;
        intArray[7] = 6;
        intArray[8] = 155;
        intArray[9] = 160;
        intArray[10] = 21;
        intArray[11] = 12;
        intArray[12] = 200;
        intArray[13] = 100;
        intArray[14] = 168;
        intArray[15] = 11;
        intArray[16] = 16777215;
    }

    private static boolean isEqual(int val1, int val2)
    {
        return val1 == val2;
    }

    private static boolean isZero(int val)
    {
        return val == 0;
    }

    private static boolean isLessThan(int val1, int val2)
    {
        return val1 < val2;
    }

    private static String decrypt(String s, String s1)
    {
        try
        {
            SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(s1.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 equals Cipher.DECRYPT_MODE, and the key bytes are the digest of the second
            // argument.
            cipher.init(intArray[3], secretkeyspec);
            byte[] abyte = cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)));
            return new String(abyte, StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // Any exception is printed and turned into a null result rather than being thrown out
            // of the static initializer.
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int val)
    {
        return val != 0;
    }

    // Base64-decodes the input, then XORs each char with the repeating key.
    private static String decode(String s, String key)
    {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int k = intArray[1];
        char[] achar = s.toCharArray();
        int l = achar.length;

        for (int i = intArray[1]; isLessThan(i, l); ++i)
        {
            char c0 = achar[i];
            // Index k wraps through the key by modulo, so with a 3-char key, input chars 0, 1, 2,
            // 3 use key chars 0, 1, 2, 0.
            stringbuilder.append((char)(c0 ^ keyChars[k % keyChars.length]));
            ++k;
        }

        return String.valueOf(stringbuilder);
    }

}
