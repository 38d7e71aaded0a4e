// Stand-in for the game's GuiLanguage: a target of the title screen's menu.
package net.minecraft.client.gui;

import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.settings.GameSettings;

public class GuiLanguage extends GuiScreen {

    public GuiLanguage(GuiScreen parentScreen, GameSettings settings, LanguageManager languageManager) {
    }
}
