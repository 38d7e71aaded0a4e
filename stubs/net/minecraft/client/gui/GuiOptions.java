// Stand-in for the game's GuiOptions: a target of the title screen's menu.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

public class GuiOptions extends GuiScreen {

    public GuiOptions(GuiScreen parentScreen, GameSettings settings) {
    }
}
