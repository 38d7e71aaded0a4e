/*
 * Builds the "other settings" options screen: nine game options laid out in two columns, plus a
 * reset button (id 210) and a done button (id 200). The screen's label keys are decoded once at
 * class load, with initLabelKeys reading the already-built constants table. Clicking a toggle
 * button cycles its option. Done saves and returns to the previous screen. Reset saves, then opens
 * a yes/no prompt whose answer comes back through confirmClicked, and drawScreen draws the title,
 * buttons and tooltips.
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
import net.minecraft.client.gui.GuiYesNo;
import net.minecraft.client.gui.GuiYesNoCallback;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiOtherSettingsOF extends GuiScreen implements GuiYesNoCallback {

	/**
	 * The position of each option in this array fixes its cell in the grid: index i goes to column
	 * i % 2 and row i / 2, so the nine entries fill five rows and the last row has one entry.
	 */
	private static GameSettings.Options[] enumOptions = new GameSettings.Options[] { GameSettings.Options.LAGOMETER, GameSettings.Options.PROFILER, GameSettings.Options.WEATHER, GameSettings.Options.TIME, GameSettings.Options.USE_FULLSCREEN, GameSettings.Options.FULLSCREEN_MODE, GameSettings.Options.SHOW_FPS, GameSettings.Options.AUTOSAVE_TICKS, GameSettings.Options.ANAGLYPH };
	/**
	 * This must stay declared before labelKeys, because Java runs static initializers in textual
	 * order and initLabelKeys reads entries of this table.
	 */
	private static int[] constants = initConstants();
	private static String[] labelKeys = initLabelKeys();

	/**
	 * Holds the sizes, indices, layout offsets and button ids used across the class; entries 2 to
	 * 4 evaluate to 1, 2 and 3.
	 */
	private static int[] initConstants() {
		int[] array = new int[22];
		array[0] = 9;
		array[1] = 0;
		array[2] = " ".length();
		array[3] = "  ".length();
		array[4] = "   ".length();
		array[5] = 4;
		array[6] = 5;
		array[7] = 6;
		array[8] = 7;
		array[9] = 8;
		array[10] = 155;
		array[11] = 160;
		array[12] = 21;
		array[13] = 12;
		array[14] = 210;
		array[15] = 100;
		array[16] = 168;
		array[17] = 11;
		array[18] = 44;
		array[19] = 200;
		array[20] = 9999;
		array[21] = 0xFFFFFF;
		return array;
	}

	private static String[] initLabelKeys() {
		// The array length is constants[6], which is 5, and indices 0 to 4 are filled below.
		String[] labelKeys = new String[GuiOtherSettingsOF.constants[6]];
		labelKeys[GuiOtherSettingsOF.constants[1]] = decryptBlowfish("rDflLS6YrgpyDkAUT08ZpvQIuGLfBWTo", "cDLNA");
		labelKeys[GuiOtherSettingsOF.constants[2]] = xorDecode("KwhdJhUwBxwnFmoBByEANkABLBYhGg==", "DnsIe");
		labelKeys[GuiOtherSettingsOF.constants[3]] = decryptBlowfish("T9isN2OmLei7114VqmXJlQ==", "bzeNQ");
		labelKeys[GuiOtherSettingsOF.constants[4]] = decryptBlowfish("i8ffS67errf4fJ4A2duR7iK0hoFGUvlN", "DHqlm");
		labelKeys[GuiOtherSettingsOF.constants[5]] = xorDecode("", "aRHUJ");
		return labelKeys;
	}

	private GameSettings settings;
	protected String title;
	private GuiScreen prevScreen;
	private TooltipManager tooltipManager;

	public GuiOtherSettingsOF(final GuiScreen prevScreen, final GameSettings gameSettings) {
		this.tooltipManager = new TooltipManager(this);
		this.prevScreen = prevScreen;
		this.settings = gameSettings;
	}

	@Override
	public void initGui() {
		// An empty argument array (constants[1] is 0) means the key is formatted with no
		// substitutions.
		this.title = I18n.format(GuiOtherSettingsOF.labelKeys[GuiOtherSettingsOF.constants[1]], new Object[GuiOtherSettingsOF.constants[1]]);
		this.buttonList.clear();
		int i = GuiOtherSettingsOF.constants[1];
		"".length();
		if (" ".length() == 0) {
			return;
		}
		while (!isAtLeast(i, GuiOtherSettingsOF.enumOptions.length)) {
			final GameSettings.Options option = GuiOtherSettingsOF.enumOptions[i];
			// The column offset is 160 per column, starting 155 left of centre; for width 320 and
			// i = 3: 160 - 155 + 1 * 160 = 165.
			final int x = this.width / GuiOtherSettingsOF.constants[3] - GuiOtherSettingsOF.constants[10] + i % GuiOtherSettingsOF.constants[3] * GuiOtherSettingsOF.constants[11];
			// Rows are 21 pixels apart, starting 12 above a sixth of the height; for height 240
			// and i = 3: 40 + 21 * 1 - 12 = 49.
			final int y = this.height / GuiOtherSettingsOF.constants[7] + GuiOtherSettingsOF.constants[12] * (i / GuiOtherSettingsOF.constants[3]) - GuiOtherSettingsOF.constants[13];
			// Non-float options get a button labelled from getKeyBinding, and float options get a
			// slider; both use the option ordinal as the button id.
			if (isFalse(option.getEnumFloat() ? 1 : 0)) {
				this.buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, this.settings.getKeyBinding(option)));
				"".length();
				if (" ".length() <= -" ".length()) {
					return;
				}
			}
			else {
				this.buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
				"".length();
			}
			++i;
		}
		// The reset button (id 210) sits at height / 6 + 168 + 11 - 44, which is 44 pixels above
		// the done button.
		this.buttonList.add(new GuiButton(GuiOtherSettingsOF.constants[14], this.width / GuiOtherSettingsOF.constants[3] - GuiOtherSettingsOF.constants[15], this.height / GuiOtherSettingsOF.constants[7] + GuiOtherSettingsOF.constants[16] + GuiOtherSettingsOF.constants[17] - GuiOtherSettingsOF.constants[18], I18n.format(GuiOtherSettingsOF.labelKeys[GuiOtherSettingsOF.constants[2]], new Object[GuiOtherSettingsOF.constants[1]])));
		"".length();
		// The done button (id 200) is centred 100 to the left of the middle, at height / 6 + 179.
		this.buttonList.add(new GuiButton(GuiOtherSettingsOF.constants[19], this.width / GuiOtherSettingsOF.constants[3] - GuiOtherSettingsOF.constants[15], this.height / GuiOtherSettingsOF.constants[7] + GuiOtherSettingsOF.constants[16] + GuiOtherSettingsOF.constants[17], I18n.format(GuiOtherSettingsOF.labelKeys[GuiOtherSettingsOF.constants[3]], new Object[GuiOtherSettingsOF.constants[1]])));
		"".length();
	}

	private static boolean isTrue(final int value) {
		return value != 0;
	}

	private static boolean isEqual(final int a, final int b) {
		return a == b;
	}

	@Override
	protected void actionPerformed(final GuiButton guiButton) {
		// Clicks on disabled buttons are ignored entirely.
		if (isTrue(guiButton.enabled ? 1 : 0)) {
			// Ids below 200 are option ordinals. The step of 1 advances the option, and the label
			// is refreshed by mapping the id back to its option, so this relies on the
			// id-equals-ordinal rule set in initGui.
			if (isLessThan(guiButton.id, GuiOtherSettingsOF.constants[19]) && isTrue(guiButton instanceof GuiOptionButton ? 1 : 0)) {
				this.settings.setOptionValue(((GuiOptionButton)guiButton).returnEnumOptions(), GuiOtherSettingsOF.constants[2]);
				guiButton.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(guiButton.id));
			}
			if (isEqual(guiButton.id, GuiOtherSettingsOF.constants[19])) {
				this.mc.gameSettings.saveOptions();
				this.mc.displayGuiScreen(this.prevScreen);
			}
			// Settings are saved before the prompt opens. The prompt's id, 9999, is passed back to
			// confirmClicked, which does not read it.
			if (isEqual(guiButton.id, GuiOtherSettingsOF.constants[14])) {
				this.mc.gameSettings.saveOptions();
				final GuiYesNo guiYesNo = new GuiYesNo(this, I18n.format(GuiOtherSettingsOF.labelKeys[GuiOtherSettingsOF.constants[4]], new Object[GuiOtherSettingsOF.constants[1]]), GuiOtherSettingsOF.labelKeys[GuiOtherSettingsOF.constants[5]], GuiOtherSettingsOF.constants[20]);
				this.mc.displayGuiScreen(guiYesNo);
			}
		}
	}

	@Override
	public void confirmClicked(final boolean result, final int id) {
		// Settings are reset only on confirmation; either answer shows this screen again.
		if (isTrue(result ? 1 : 0)) {
			this.mc.gameSettings.resetSettings();
		}
		this.mc.displayGuiScreen(this);
	}

	@Override
	public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
		this.drawDefaultBackground();
		// The title is centred at half the width, 15 pixels down, in colour 0xFFFFFF.
		this.drawCenteredString(this.fontRendererObj, this.title, this.width / GuiOtherSettingsOF.constants[3], 15.0F, GuiOtherSettingsOF.constants[21]);
		super.drawScreen(mouseX, mouseY, partialTicks);
		// Tooltips are drawn after super.drawScreen so they appear over the buttons.
		this.tooltipManager.drawTooltips(mouseX, mouseY, this.buttonList);
	}

	private static boolean isLessThan(final int a, final int b) {
		return a < b;
	}

	private static boolean isFalse(final int value) {
		return value == 0;
	}

	private static boolean isAtLeast(final int a, final int b) {
		return a >= b;
	}

	// Base64-decodes the input, then XORs each char with the repeating key
	private static String xorDecode(String encoded, final String key) {
		// The text is Base64-decoded into a UTF-8 string first, so the XOR below works on chars
		// rather than raw bytes.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = GuiOtherSettingsOF.constants[1];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int i = GuiOtherSettingsOF.constants[1];
		while (isLessThan(i, length)) {
			// The key repeats through the modulo: with a five-char key, char 7 uses key char 2. An
			// empty key makes the modulo throw, unless the decoded text is also empty.
			sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++i;
			"".length();
			if ("    ".length() <= " ".length()) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	// Base64-decodes the input and decrypts it with Blowfish keyed by the MD5 of the key string
	private static String decryptBlowfish(final String encoded, final String key) {
		try {
			// The 16-byte MD5 digest of the key string becomes the Blowfish key, so any key string
			// of any length yields a usable key.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(GuiOtherSettingsOF.constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
