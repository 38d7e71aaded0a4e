// Stand-in for the game's Gui: drawing helpers; each rectangle, image and string drawn adds one line to the frame.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
    /** A filled rectangle between two corners, given in either order. */
    public static void drawRect(int left, int top, int right, int bottom, int color) {
        Minecraft.recordDrawn("rect " + Math.min(left, right) + "," + Math.min(top, bottom) + " "
                + Math.max(left, right) + "," + Math.max(top, bottom) + " " + Minecraft.color(color));
    }

    public static void drawHorizontalLine(int startX, int endX, int y, int color) {
        drawRect(Math.min(startX, endX), y, Math.max(startX, endX) + 1, y + 1, color);
    }

    public static void drawVerticalLine(int x, int startY, int endY, int color) {
        drawRect(x, Math.min(startY, endY) + 1, x + 1, Math.max(startY, endY), color);
    }

    /** A rectangle shaded from startColor at the top to endColor at the bottom. */
    protected void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor) {
        Minecraft.recordDrawn("gradient " + left + "," + top + " " + right + "," + bottom + " "
                + Minecraft.color(startColor) + " " + Minecraft.color(endColor));
    }

    public void drawCenteredString(FontRenderer fontRenderer, String text, float x, float y, int color) {
        fontRenderer.drawStringWithShadow(text, x - fontRenderer.getStringWidth(text) / 2.0F, y, color);
    }

    /** Part of the bound texture drawn at (x, y), width by height. */
    public void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height) {
        drawImage(x, y, width, height);
    }

    public static void drawModalRectWithCustomSizedTexture(int x, int y, float u, float v, int width, int height,
            float textureWidth, float textureHeight) {
        drawImage(x, y, width, height);
    }

    public static void drawScaledCustomSizeModalRect(int x, int y, float u, float v, int uWidth, int vHeight,
            int width, int height, float tileWidth, float tileHeight) {
        drawImage(x, y, width, height);
    }

    private static void drawImage(int x, int y, int width, int height) {
        Minecraft mc = Minecraft.getMinecraft();
        Object texture = mc == null ? null : mc.getTextureManager().getBoundTexture();
        Minecraft.recordDrawn("image " + texture + " " + x + "," + y + " " + (x + width) + "," + (y + height));
    }
}
