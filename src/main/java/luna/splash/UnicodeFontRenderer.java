package luna.splash;

import java.awt.Font;
import java.awt.font.FontRenderContext;

import net.minecraft.client.Minecraft;

/**
 * Draws text in a font installed on this computer, measured with java.awt, for the splash screen.
 */
public class UnicodeFontRenderer {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private final Font font;

    private UnicodeFontRenderer(Font font) {
        this.font = font;
    }

    /** The installed font of this name at this size; a null or unknown name gives the default font. */
    public static UnicodeFontRenderer getFontOnPC(String name, int size) {
        return new UnicodeFontRenderer(new Font(name, Font.PLAIN, size));
    }

    public int getStringWidth(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        return (int) Math.ceil(font.getStringBounds(text, CONTEXT).getWidth());
    }

    /** Draws the text through the game's text drawing, at the position and in the colour given. */
    public void drawString(String text, float x, float y, int color) {
        Minecraft.getMinecraft().fontRendererObj.drawString(text, x, y, color, false);
    }
}
