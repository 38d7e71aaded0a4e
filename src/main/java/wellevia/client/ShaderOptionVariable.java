package wellevia.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A shader option with a list of allowed values, written as a segment such as "[1 2 4 8]" in the
 * shader source; its default is the value the source gives.
 */
public class ShaderOptionVariable extends ShaderOption {

    public ShaderOptionVariable(String name, String description, String value, String[] values, String path) {
        super(name, description, value, values, value, path);
    }

    /**
     * The values of a segment: the text between its first and last character (its delimiters),
     * split at white space. The current value is always one of them: when the segment lacks it,
     * it is put first; with no segment it is the only value.
     */
    public static String[] parseValues(String value, String valuesSegment) {
        List<String> values = new ArrayList<>();
        if (valuesSegment != null && valuesSegment.length() > 2) {
            String inner = valuesSegment.substring(1, valuesSegment.length() - 1).trim();
            if (!inner.isEmpty()) {
                values.addAll(Arrays.asList(inner.split("\\s+")));
            }
        }
        if (value != null && !values.contains(value)) {
            values.add(0, value);
        }
        return values.toArray(new String[0]);
    }
}
