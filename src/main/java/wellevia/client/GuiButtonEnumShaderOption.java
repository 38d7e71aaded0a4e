/*
 * Shows one shader setting as a button whose label holds the setting's current value. The
 * constructor takes the button id from the enum ordinal and the label from getButtonText, which
 * reads static config fields on Shaders. The label is not refreshed automatically, so callers call
 * updateButtonText after a value changes.
 */
package wellevia.client;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.resources.I18n;

public class GuiButtonEnumShaderOption extends GuiButton {
	private EnumShaderOption enumShaderOption;
	private static String[] stringConstants;
	private static int[] intConstants;

	public GuiButtonEnumShaderOption(EnumShaderOption enumShaderOption, int x, int y, int width, int height) {
		// getButtonText must be static because it runs before super returns. The id equals the
		// ordinal, so each constant gets its own id.
		super(enumShaderOption.ordinal(), x, y, width, height,
				getButtonText(enumShaderOption));
		this.enumShaderOption = enumShaderOption;
	}

	private static String getButtonText(EnumShaderOption option) {
		// The label begins with the localized text of the option's resource key, formatted with an
		// empty argument array, followed by the string constant at index 0.
		String prefix = String.valueOf(new StringBuilder(String.valueOf(I18n.format(option.getResourceKey(), new Object[intConstants[0]]))).append(stringConstants[intConstants[0]]));
		// Options with a GuiShaders formatter are handled here. OLD_HAND_LIGHT and OLD_LIGHTING
		// append their user value directly, and all other constants use the default branch.
		switch (option) {
		case ANTIALIASING: {
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(GuiShaders.toStringAa(Shaders.configAntialiasingLevel)));
		}
		case NORMAL_MAP: {
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(GuiShaders.toStringOnOff(Shaders.configNormalMap)));
		}
		case SPECULAR_MAP: {
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(GuiShaders.toStringOnOff(Shaders.configSpecularMap)));
		}
		case RENDER_RES_MUL: {
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(GuiShaders.toStringQuality(Shaders.configRenderResMul)));
		}
		case SHADOW_RES_MUL: {
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(GuiShaders.toStringQuality(Shaders.configShadowResMul)));
		}
		case HAND_DEPTH_MUL: {
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(GuiShaders.toStringHandDepth(Shaders.configHandDepthMul)));
		}
		case CLOUD_SHADOW: {
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(GuiShaders.toStringOnOff(Shaders.configCloudShadow)));
		}
		case OLD_HAND_LIGHT: {
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(Shaders.configOldHandLight.getUserValue()));
		}
		case OLD_LIGHTING: {
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(Shaders.configOldLighting.getUserValue()));
		}
		case TWEAK_BLOCK_DAMAGE: {
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(GuiShaders.toStringOnOff(Shaders.configTweakBlockDamage)));
		}
		case SHADOW_CLIP_FRUSTRUM: {
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(GuiShaders.toStringOnOff(Shaders.configShadowClipFrustrum)));
		}
		default:
			// Asking Shaders for the value string lets constants without a case here still get a
			// label.
			return String.valueOf(new StringBuilder(String.valueOf(prefix)).append(Shaders.getEnumShaderOption(option)));
		}
	}

	public EnumShaderOption getEnumShaderOption() {
		return this.enumShaderOption;
	}

	public void updateButtonText() {
		// The whole label is rebuilt from the current config, so changes made elsewhere also show.
		this.displayString = getButtonText(this.enumShaderOption);
	}
	private static void initStringConstants() {
		// Index 1 of the int table is 1 and index 0 is 0, which gives a one-slot array filled at
		// slot 0.
		stringConstants = new String[intConstants[1]];
		stringConstants[intConstants[0]] = decryptString("", "");
	}
	private static void initIntConstants() {
		intConstants = new int[19];
		intConstants[0] = (0xe2 ^ 0x93 ^ (0x4f ^ 0x7b)) & (26 + 187 - 60 + 51 ^ 92 + 3 - 68 + 110 ^ -" ".length());
		intConstants[1] = " ".length();
		intConstants[2] = 0x4c ^ 0x4b;
		intConstants[3] = 119 + 105 - 163 + 90 ^ 15 + 24 - -66 + 40;
		intConstants[4] = "  ".length();
		intConstants[5] = 0 ^ 0x11 ^ (0x5c ^ 0x45);
		intConstants[6] = 63 + 50 - 57 + 78 ^ 132 + 132 - 202 + 81;
		intConstants[7] = 0xa ^ 1 ^ (0xa2 ^ 0xad);
		intConstants[8] = 6 ^ 0xc;
		intConstants[9] = 0x74 ^ 0x78;
		intConstants[10] = 6 + 99 - -4 + 53 ^ 119 + 70 - 167 + 145;
		intConstants[11] = "   ".length();
		intConstants[12] = 0x55 ^ 0x51 ^ (0x1d ^ 9);
		intConstants[13] = 0x65 ^ 0x74;
		intConstants[14] = 107 + 18 - -41 + 3 ^ 82 + 169 - 110 + 46;
		intConstants[15] = 0xaa ^ 0xa7;
		intConstants[16] = 0xd0 ^ 0xb1 ^ (0x73 ^ 0x1c);
		intConstants[17] = 0xc9 ^ 0xc6;
		intConstants[18] = 0x11 ^ 0x1e ^ (0x84 ^ 0x80);
	}
	// Base64-decodes the value and XORs it with the repeating key.
	private static String decryptString(String stringValue, String key) {
		stringValue = new String(
				Base64.getDecoder().decode(stringValue.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// Index i walks the key and j walks the decoded characters; both start at 0. Reducing i
		// modulo the key length repeats a short key. The key must be non-empty whenever the
		// decoded text has characters, or the modulo throws ArithmeticException.
		int i = intConstants[0];
		final char[] charArray;
		final int length = (charArray = stringValue.toCharArray()).length;
		int j = intConstants[0];
		while (isLessThan(j, length)) {
			final char c = charArray[j];
			sb.append((char) (c ^ keyChars[i % keyChars.length]));
			"".length();
			++i;
			++j;
			"".length();
			if (null != null) {
				return null;
			}
		}
		return String.valueOf(sb);
	}
	private static boolean isLessThan(int value, int limit) {
		return value < limit;
	}
	static {
		// The int table must be filled first, because initStringConstants reads intConstants,
		// which would still be null otherwise.
		initIntConstants();
		initStringConstants();
	}
}
