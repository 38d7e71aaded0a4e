package optifine;

import net.minecraft.client.resources.I18n;

/**
 * Texts from the game's language data, with a fallback for keys the data does not hold.
 */
public class Lang {

    /** The text of key in the game's language data, or def when it has none (or the key is null). */
    public static String get(String key, String def) {
        String text = I18n.format(key);
        if (text == null || text.equals(key)) {
            return def;
        }
        return text;
    }

    public static String getOn() {
        return get("options.on", "ON");
    }

    public static String getOff() {
        return get("options.off", "OFF");
    }

    public static String getDefault() {
        return get("generator.default", "Default");
    }
}
