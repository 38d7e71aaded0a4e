// Stand-in for the game's GuiMultiplayer: the title screen's menu target; ESCAPE returns to the screen it came from.
package net.minecraft.client.gui;

import java.io.IOException;

public class GuiMultiplayer extends GuiScreen {
    private final GuiScreen parentScreen;

    public GuiMultiplayer(GuiScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            mc.displayGuiScreen(parentScreen);
        }
    }
}
