// Stand-in for the game's GuiMultiplayer: a target of the title screen's menu.
package net.minecraft.client.gui;

public class GuiMultiplayer extends GuiScreen {

    public GuiMultiplayer(GuiScreen parentScreen) {
    }
}
