// Stand-in for the game's FontRenderer: fixed-width glyphs; each string drawn adds one line to the frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class FontRenderer {
    public int FONT_HEIGHT = 9;

    /** Width of one glyph; a formatting code (the section sign and the character after it) takes none. */
    private static final int CHAR_WIDTH = 6;

    public int drawString(String text, int x, int y, int color) {
        return drawString(text, (float) x, (float) y, color, false);
    }

    public int drawStringWithShadow(String text, float x, float y, int color) {
        return drawString(text, x, y, color, true);
    }

    /** Draws the text and returns the x just past its end; a colour with (almost) no alpha is drawn opaque. */
    public int drawString(String text, float x, float y, int color, boolean dropShadow) {
        if ((color & 0xfc000000) == 0) {
            color |= 0xff000000;
        }
        Minecraft.recordText(text, x, y, color);
        return (int) x + getStringWidth(text) + (dropShadow ? 1 : 0);
    }

    public int getStringWidth(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                width += CHAR_WIDTH;
            }
        }
        return width;
    }

    /** Splits the text into lines no wider than wrapWidth, breaking at spaces where it can. */
    public List<String> listFormattedStringToWidth(String text, int wrapWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : (text == null ? "" : text).split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (getStringWidth(joined) <= wrapWidth || line.isEmpty()) {
                    line = joined;
                } else {
                    lines.add(line);
                    line = word;
                }
                while (getStringWidth(line) > wrapWidth && line.length() > 1) {
                    int fit = Math.max(1, wrapWidth / CHAR_WIDTH);
                    lines.add(line.substring(0, fit));
                    line = line.substring(fit);
                }
            }
            lines.add(line);
        }
        return lines;
    }
}
