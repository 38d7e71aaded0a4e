// Stand-in for the game's I18n: translates keys from the language data in a plain map.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    /** The game's language data: translation key to text (the texts may hold format specifiers). */
    public static final Map<String, String> translations = new HashMap<>(Map.of(
            "options.on", "ON",
            "options.off", "OFF",
            "gui.done", "Done",
            "gui.yes", "Yes",
            "gui.no", "No"));

    /** The key's text with the arguments filled in; the key itself when it has no text, null for a null key. */
    public static String format(String key, Object... args) {
        if (key == null) {
            return null;
        }
        String text = translations.get(key);
        if (text == null) {
            return key;
        }
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }
}
