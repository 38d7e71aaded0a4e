package wellevia.client;

import optifine.Config;

/**
 * A shader setting with a fixed list of values: each value has the text saved in the settings
 * file (property value) and the text shown to the user (user value), at the same index.
 */
public class Property {
    private final String propertyName;
    private final String[] propertyValues;
    private final String userName;
    private final String[] userValues;
    private final int defaultValue;
    private int value;

    public Property(String propertyName, String[] propertyValues, String userName, String[] userValues, int defaultValue) {
        this.propertyName = propertyName;
        this.propertyValues = propertyValues;
        this.userName = userName;
        this.userValues = userValues;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    /** The index of the current value. */
    public int getValue() {
        return value;
    }

    public String getPropertyValue() {
        return propertyValues[value];
    }

    public String getUserValue() {
        return userValues[value];
    }

    /** Steps to the next value, after the last back to the first. */
    public void nextValue() {
        value = (value + 1) % propertyValues.length;
    }

    /**
     * Takes the value with the given property text; an unknown text resets the default and gives
     * false.
     */
    public boolean setPropertyValue(String propertyValue) {
        for (int i = 0; i < propertyValues.length; i++) {
            if (Config.equals(propertyValues[i], propertyValue)) {
                value = i;
                return true;
            }
        }
        value = defaultValue;
        return false;
    }
}
