package wellevia.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named set of shader option values, e.g. a pack's "low" or "high" preset.
 */
public class ShaderProfile {
    private final String name;
    private final Map<String, String> optionValues = new LinkedHashMap<>();

    public ShaderProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addOptionValue(String option, String value) {
        optionValues.put(option, value);
    }

    /** The names of the options this profile sets, in the order they were added. */
    public String[] getOptions() {
        return optionValues.keySet().toArray(new String[0]);
    }

    /** The value this profile gives the option, or null when it does not set it. */
    public String getValue(String option) {
        return optionValues.get(option);
    }
}
