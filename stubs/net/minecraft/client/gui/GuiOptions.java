// Stand-in for the game's GuiOptions: the title screen's options target; ESCAPE returns to the screen it came from.
package net.minecraft.client.gui;

import java.io.IOException;

import net.minecraft.client.settings.GameSettings;

public class GuiOptions extends GuiScreen {
    private final GuiScreen parentScreen;
    private final GameSettings settings;

    public GuiOptions(GuiScreen parentScreen, GameSettings settings) {
        this.parentScreen = parentScreen;
        this.settings = settings;
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            settings.saveOptions();
            mc.displayGuiScreen(parentScreen);
        }
    }
}
