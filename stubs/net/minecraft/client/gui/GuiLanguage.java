// Stand-in for the game's GuiLanguage: the title screen's language target; ESCAPE returns to the screen it came from.
package net.minecraft.client.gui;

import java.io.IOException;

import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.settings.GameSettings;

public class GuiLanguage extends GuiScreen {
    private final GuiScreen parentScreen;

    public GuiLanguage(GuiScreen parentScreen, GameSettings settings, LanguageManager languageManager) {
        this.parentScreen = parentScreen;
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            mc.displayGuiScreen(parentScreen);
        }
    }
}
