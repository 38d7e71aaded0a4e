/*
 * Finds which shader profile matches a set of shader options. detectProfile walks the profiles in
 * order and returns the first one that matchProfile accepts. matchProfile looks up each profile
 * option by name through getShaderOption, then compares the profile's stored value with either the
 * option's default or its current value. The static initializer fills the constants array before
 * any method can run, and that array supplies matchProfile's false and true results.
 */
package wellevia.client;

import optifine.Config;

public class ShaderUtils {

	/**
	 * Returns null both when the profiles array is null and when no profile matches, so a caller
	 * cannot tell these cases apart; an empty array also yields null.
	 */
	public static ShaderProfile detectProfile(final ShaderProfile[] shaderProfiles, final ShaderOption[] shaderOptions,
	        final boolean local) {
		if (isNull(shaderProfiles)) {
			return null;
		}
		int i = 0;
		while (!isAtLeast(i, shaderProfiles.length)) {
			final ShaderProfile shaderProfile = shaderProfiles[i];
			if (ShaderUtils.isNonZero(matchProfile(shaderProfile, shaderOptions, local) ? 1 : 0)) {
				return shaderProfile;
			}
			++i;
		}
		return null;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	/**
	 * Linear scan using exact String.equals, so with duplicate names the earliest option wins; a
	 * null array returns null.
	 */
	public static ShaderOption getShaderOption(final String name, final ShaderOption[] options) {
		if (isNull(options)) {
			return null;
		}
		int i = 0;
		while (!isAtLeast(i, options.length)) {
			final ShaderOption shaderOption = options[i];
			if (ShaderUtils.isNonZero(shaderOption.getName().equals(name) ? 1 : 0)) {
				return shaderOption;
			}
			++i;
		}
		return null;
	}

	public static boolean matchProfile(final ShaderProfile shaderProfile, final ShaderOption[] shaderOptions,
	        final boolean local) {
		if (isNull(shaderProfile)) {
			return ShaderUtils.constants[0] != 0;
		}
		if (isNull(shaderOptions)) {
			return ShaderUtils.constants[0] != 0;
		}
		final String[] options = shaderProfile.getOptions();
		int i = 0;
		// Profile options with no counterpart in shaderOptions are skipped, so a profile that
		// lists no options, or only unknown ones, matches.
		while (!isAtLeast(i, options.length)) {
			final String optionName = options[i];
			final ShaderOption shaderOption = getShaderOption(optionName, shaderOptions);
			if (notNull(shaderOption)) {
				// With local true the profile is compared against the defaults instead of the
				// values currently set.
				final String optionValue =
				        ShaderUtils.isNonZero(local ? 1 : 0) ? shaderOption.getValueDefault() : shaderOption.getValue();
				final String value = shaderProfile.getValue(optionName);
				// A single differing value rejects the whole profile; the comparison goes through
				// Config.equals.
				if (isZero(Config.equals(optionValue, value) ? 1 : 0)) {
					return ShaderUtils.constants[0] != 0;
				}
			}
			++i;
		}
		return ShaderUtils.constants[1] != 0;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isAtLeast(final int n, final int n2) {
		return n >= n2;
	}

	// constants[0] is 0, constants[1] is 1
	private static void initConstants() {
		ShaderUtils.constants = new int[2];
		ShaderUtils.constants[0] = (0xe2 ^ 0xb2) & ~(0xe0 ^ 0xb0);
		ShaderUtils.constants[1] = " ".length();
	}

	private static boolean notNull(final Object o) {
		return o != null;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static int[] constants;

	static {
		initConstants();
	}
}
