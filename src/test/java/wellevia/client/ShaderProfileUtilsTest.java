/*
 * Checks how shader profiles are matched against option values: detectProfile returns the first
 * profile whose listed values all match, comparing current values or defaults depending on its
 * flag. matchProfile skips names with no option, and getShaderOption finds options by exact name.
 */
package wellevia.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ShaderProfileUtilsTest {

    private static ShaderOption[] options() {
        ShaderOption shadows = new ShaderOptionSwitch("SHADOWS", null, "true", null);
        // Options can be built with null descriptions and paths.
        ShaderOption level = new ShaderOptionVariable("LEVEL", null, "2", new String[] {"1", "2", "4"}, null);
        return new ShaderOption[] {shadows, level};
    }

    private static ShaderProfile profile(String name, String shadows, String level) {
        ShaderProfile profile = new ShaderProfile(name);
        profile.addOptionValue("SHADOWS", shadows);
        profile.addOptionValue("LEVEL", level);
        return profile;
    }

    @Test
    void detectsTheFirstProfileTheOptionsMatch() {
        ShaderOption[] options = options();
        ShaderProfile low = profile("low", "false", "1");
        ShaderProfile high = profile("high", "true", "4");
        ShaderProfile[] profiles = {low, high};
        // The defaults, SHADOWS true and LEVEL 2, match neither profile.
        assertNull(ShaderUtils.detectProfile(profiles, options, false));

        ShaderUtils.getShaderOption("LEVEL", options).setValue("4");
        // With LEVEL at 4, the current values now match the high profile.
        assertSame(high, ShaderUtils.detectProfile(profiles, options, false));
        assertNull(ShaderUtils.detectProfile(profiles, options, true), "the defaults match no profile");
        assertNull(ShaderUtils.detectProfile(null, options, false));
    }

    @Test
    void matchComparesCurrentValuesOrDefaultsAndSkipsUnknownOptions() {
        ShaderOption[] options = options();
        ShaderProfile profile = profile("p", "true", "2");
        // A name with no matching option is skipped rather than failing the match.
        profile.addOptionValue("UNKNOWN", "x");
        assertTrue(ShaderUtils.matchProfile(profile, options, false));

        options[0].setValue("false");
        assertFalse(ShaderUtils.matchProfile(profile, options, false));
        // With the defaults flag, SHADOWS is compared by its default true, so the profile still
        // matches.
        assertTrue(ShaderUtils.matchProfile(profile, options, true));
        // A profile with no values has nothing to mismatch, so it matches.
        assertTrue(ShaderUtils.matchProfile(new ShaderProfile("empty"), options, false));
        assertFalse(ShaderUtils.matchProfile(null, options, false));
        assertFalse(ShaderUtils.matchProfile(profile, null, false));
    }

    @Test
    void findsOptionsByName() {
        ShaderOption[] options = options();
        assertSame(options[1], ShaderUtils.getShaderOption("LEVEL", options));
        // Name lookup is case-sensitive.
        assertNull(ShaderUtils.getShaderOption("level", options));
        assertNull(ShaderUtils.getShaderOption("LEVEL", null));
    }
}
