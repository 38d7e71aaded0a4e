/*
 * Checks the value model of shader options: stepping with wraparound, setting within the allowed
 * values, resetting to the default, parsing value lists, merging paths, and a switch option's
 * source line.
 */
package wellevia.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ShaderOptionModelTest {

    private static ShaderOption level() {
        // Parses the current value "2" against the list "[1 2 4]".
        String[] values = ShaderOptionVariable.parseValues("2", "[1 2 4]");
        return new ShaderOptionVariable("LEVEL", "Quality level", "2", values, "/shaders/final.fsh");
    }

    @Test
    void variableOptionStepsSetsAndResetsItsValue() {
        ShaderOption option = level();
        // Stepping from 2 gives 4, then wraps to 1, and stepping back returns to 4.
        option.nextValue();
        assertEquals("4", option.getValue());
        option.nextValue();
        assertEquals("1", option.getValue(), "after the last value comes the first");
        option.prevValue();
        assertEquals("4", option.getValue());
        assertTrue(option.isChanged());

        // 3 is not among the values, so it is refused and the value stays 4.
        assertFalse(option.setValue("3"));
        assertEquals("4", option.getValue(), "a value outside the list is refused");
        assertTrue(option.isValidValue("1"));
        assertFalse(option.isValidValue("3"));
        assertTrue(option.setValue("1"));

        option.resetValue();
        assertEquals("2", option.getValue());
        assertFalse(option.isChanged());
    }

    @Test
    void parsedValuesAlwaysHoldTheCurrentValue() {
        assertArrayEquals(new String[] {"1", "2", "4"}, ShaderOptionVariable.parseValues("2", "[1 2 4]"));
        // A current value missing from the list is put first, "3" then 1, 2, and extra spaces are
        // ignored.
        assertArrayEquals(new String[] {"3", "1", "2"}, ShaderOptionVariable.parseValues("3", "[ 1  2 ]"));
        // With no list, the current value is the only value.
        assertArrayEquals(new String[] {"0.5"}, ShaderOptionVariable.parseValues("0.5", null));
    }

    @Test
    void addPathsAppendsOnlyNewPathsKeepingTheArrayType() {
        ShaderOption option = level();
        // final.fsh is already present and is skipped; the new path is appended after it.
        option.addPaths(new String[] {"/shaders/gbuffers_water.fsh", "/shaders/final.fsh"});
        String[] paths = option.getPaths();
        assertArrayEquals(new String[] {"/shaders/final.fsh", "/shaders/gbuffers_water.fsh"}, paths);
    }

    @Test
    void switchOptionTogglesBetweenTrueAndFalse() {
        ShaderOption option = new ShaderOptionSwitchConst("SHADOWS", "Shadows", "true", "/shaders/shadow.vsh");
        option.nextValue();
        assertEquals("false", option.getValue());
        option.nextValue();
        assertEquals("true", option.getValue());
        assertEquals("true", option.getValueDefault());
        String line = option.getSourceLine();
        assertTrue(line.contains("SHADOWS") && line.endsWith("true"), line);
    }
}
