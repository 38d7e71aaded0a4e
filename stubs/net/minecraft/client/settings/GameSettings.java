// Stand-in for the game's GameSettings: option values in plain fields, saved to options.txt.
package net.minecraft.client.settings;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;

public class GameSettings {
    public float gammaSetting = 0.5F;
    public boolean snooperEnabled = true;
    public boolean ofClearWater;
    public int renderDistanceChunks = 8;
    public KeyBinding keyBindForward = new KeyBinding("key.forward", 17);
    public KeyBinding keyBindLeft = new KeyBinding("key.left", 30);
    public KeyBinding keyBindBack = new KeyBinding("key.back", 31);
    public KeyBinding keyBindRight = new KeyBinding("key.right", 32);

    private final File optionsFile;
    /** Each option's value: a slider's number, or a button's index into its values (OFF/ON is 0/1). */
    private final Map<Options, Float> values = new EnumMap<>(Options.class);

    public GameSettings(Minecraft mc, File gameDir) {
        this.optionsFile = new File(gameDir, "options.txt");
        resetValues();
        loadOptions();
    }

    /** Steps a button option by {@code step} values, wrapping round; sliders are set with setOptionFloatValue. */
    public void setOptionValue(Options option, int step) {
        if (!option.getEnumFloat()) {
            int count = option.valueCount();
            int index = (Math.round(values.get(option)) + step) % count;
            values.put(option, (float) (index < 0 ? index + count : index));
            updateFields();
        }
    }

    public void setOptionFloatValue(Options option, float value) {
        values.put(option, Math.max(option.valueMin, Math.min(option.valueMax, value)));
        updateFields();
    }

    public float getOptionFloatValue(Options option) {
        return values.get(option);
    }

    /** The option's label as a button shows it: "name: value". */
    public String getKeyBinding(Options option) {
        String name = I18n.format(option.getEnumString()) + ": ";
        float value = values.get(option);
        if (option.getEnumFloat()) {
            if (option.valueStep > 0.0F) {
                return name + Math.round(value);
            }
            return name + Math.round(option.normalizeValue(value) * 100.0F) + "%";
        }
        if (option.getEnumBoolean()) {
            return name + I18n.format(value != 0.0F ? "options.on" : "options.off");
        }
        return name + option.labels[Math.round(value)];
    }

    /** Writes every option as "name:value" to options.txt in the game directory. */
    public void saveOptions() {
        // Writes only these option values, keyed by the lowercased constant name, and no key
        // bindings; the game's saveOptions writes each setting and key binding under its own key.
        try (PrintWriter out = new PrintWriter(optionsFile, StandardCharsets.UTF_8)) {
            for (Options option : Options.values()) {
                out.println(option.name().toLowerCase(Locale.ROOT) + ":" + values.get(option));
            }
        } catch (IOException e) {
            System.out.println("Failed to save options: " + e);
        }
    }

    /** Restores every option's default value. */
    public void resetSettings() {
        resetValues();
    }

    private void resetValues() {
        for (Options option : Options.values()) {
            values.put(option, option.defaultValue);
        }
        updateFields();
    }

    private void loadOptions() {
        if (!optionsFile.isFile()) {
            return;
        }
        // One malformed number ends the loading at that line, keeping the values read before it;
        // the game's loadOptions skips only the bad line.
        try {
            for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.split(":", 2);
                for (Options option : Options.values()) {
                    if (parts.length == 2 && option.name().equalsIgnoreCase(parts[0])) {
                        values.put(option, Float.parseFloat(parts[1]));
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            System.out.println("Failed to load options: " + e);
        }
        updateFields();
    }

    /** Keeps the fields the client reads directly in step with the option values. */
    private void updateFields() {
        // Only ofClearWater follows the option values; gammaSetting, renderDistanceChunks and the
        // other fields keep their initial values whatever is loaded or set.
        ofClearWater = values.get(Options.CLEAR_WATER) != 0.0F;
    }

    public enum Options {
        CLOUDS("Default", "Fast", "Fancy", "OFF"),
        CLOUD_HEIGHT(0.0F, 1.0F, 0.0F, 0.0F),
        TREES("Default", "Fast", "Fancy", "Smart"),
        RAIN("Default", "Fast", "Fancy", "OFF"),
        SKY(true),
        STARS(true),
        SUN_MOON(true),
        SHOW_CAPES(true),
        TRANSLUCENT_BLOCKS("Default", "Fast", "Fancy"),
        HELD_ITEM_TOOLTIPS(true),
        DROPPED_ITEMS("Default", "Fast", "Fancy"),
        ENTITY_SHADOWS(true),
        VIGNETTE("Default", "Fast", "Fancy"),
        DYNAMIC_FOV(true),
        MIPMAP_LEVELS(0.0F, 4.0F, 1.0F, 4.0F),
        MIPMAP_TYPE("Nearest", "Linear", "Bilinear", "Trilinear"),
        AF_LEVEL(1.0F, 16.0F, 1.0F, 1.0F),
        AA_LEVEL(0.0F, 16.0F, 1.0F, 0.0F),
        CLEAR_WATER(false),
        RANDOM_MOBS(true),
        BETTER_GRASS("OFF", "Fast", "Fancy"),
        BETTER_SNOW(false),
        CUSTOM_FONTS(true),
        CUSTOM_COLORS(true),
        SWAMP_COLORS(true),
        SMOOTH_BIOMES(true),
        CONNECTED_TEXTURES("Fast", "Fancy", "OFF"),
        NATURAL_TEXTURES(false),
        CUSTOM_SKY(true),
        CUSTOM_ITEMS(true),
        DYNAMIC_LIGHTS("OFF", "Fast", "Fancy"),
        SMOOTH_FPS(false),
        SMOOTH_WORLD(false),
        FAST_RENDER(false),
        FAST_MATH(false),
        CHUNK_UPDATES("1", "2", "3", "4", "5"),
        CHUNK_UPDATES_DYNAMIC(false),
        LAZY_CHUNK_LOADING(false),
        LAGOMETER(false),
        PROFILER(false),
        WEATHER(true),
        TIME("Default", "Day Only", "Night Only"),
        USE_FULLSCREEN(false),
        FULLSCREEN_MODE("Default"),
        SHOW_FPS(false),
        AUTOSAVE_TICKS("2s", "20s", "3min", "30min"),
        ANAGLYPH(false);

        private final boolean enumFloat;
        private final boolean enumBoolean;
        private final String[] labels;
        private final float valueMin;
        private final float valueMax;
        /** A slider's step; 0 for a smooth slider. */
        private final float valueStep;
        private final float defaultValue;

        /** A button that cycles through these values, the first being the default. */
        Options(String... labels) {
            this(false, false, labels, 0.0F, labels.length - 1, 0.0F, 1.0F);
        }

        /** An ON/OFF button. */
        Options(boolean defaultOn) {
            this(false, true, new String[2], 0.0F, 1.0F, defaultOn ? 1.0F : 0.0F, 1.0F);
        }

        /** A slider from min to max. */
        Options(float min, float max, float step, float defaultValue) {
            this(true, false, new String[0], min, max, defaultValue, step);
        }

        Options(boolean enumFloat, boolean enumBoolean, String[] labels, float min, float max, float defaultValue, float step) {
            this.enumFloat = enumFloat;
            this.enumBoolean = enumBoolean;
            this.labels = labels;
            this.valueMin = min;
            this.valueMax = max;
            this.defaultValue = defaultValue;
            this.valueStep = step;
        }

        /** The option whose returnEnumOrdinal() is {@code ordinal}, or null. */
        public static Options getEnumOptions(int ordinal) {
            for (Options option : values()) {
                if (option.returnEnumOrdinal() == ordinal) {
                    return option;
                }
            }
            return null;
        }

        public boolean getEnumFloat() {
            return enumFloat;
        }

        public boolean getEnumBoolean() {
            return enumBoolean;
        }

        public int returnEnumOrdinal() {
            return ordinal();
        }

        /** The option's translation key. */
        public String getEnumString() {
            // Derives the key from the constant's name; the game's Options give each constant its
            // own key.
            return "options." + name().toLowerCase(Locale.ROOT);
        }

        /** A slider value as a fraction from 0 to 1. */
        public float normalizeValue(float value) {
            return (snapToStep(value) - valueMin) / (valueMax - valueMin);
        }

        /** A fraction from 0 to 1 as a slider value, on the slider's step. */
        public float denormalizeValue(float fraction) {
            return snapToStep(valueMin + (valueMax - valueMin) * Math.max(0.0F, Math.min(1.0F, fraction)));
        }

        private float snapToStep(float value) {
            if (valueStep > 0.0F) {
                value = valueStep * Math.round(value / valueStep);
            }
            return Math.max(valueMin, Math.min(valueMax, value));
        }

        private int valueCount() {
            return enumBoolean ? 2 : labels.length;
        }
    }
}
