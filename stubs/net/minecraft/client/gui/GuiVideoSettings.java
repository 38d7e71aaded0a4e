// Stand-in for the game's GuiVideoSettings: the static helpers its settings screens share.
package net.minecraft.client.gui;

public class GuiVideoSettings {

    public static int getButtonWidth(GuiButton button) {
        return button.width;
    }

    public static int getButtonHeight(GuiButton button) {
        return button.height;
    }

    public static void drawGradientRect(GuiScreen screen, int left, int top, int right, int bottom, int startColor, int endColor) {
        screen.drawGradientRect(left, top, right, bottom, startColor, endColor);
    }
}
