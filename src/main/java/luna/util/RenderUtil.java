/*
 * Draws a one-pixel rectangle outline with the game's line helpers, spanning x to x + width and y
 * to y + height.
 */
package luna.util;

import net.minecraft.client.gui.Gui;

public class RenderUtil {

    public static void drawHollowRect(int x, int y, int width, int height, int color) {
        Gui.drawHorizontalLine(x, x + width, y, color);

        Gui.drawHorizontalLine(x, x + width, y + height, color);

        Gui.drawVerticalLine(x, y + height, y, color);

        Gui.drawVerticalLine(x + width, y + height, y, color);
    }
}
