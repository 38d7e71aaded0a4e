// Stand-in for the game's GuiSelectWorld: a target of the title screen's menu.
package net.minecraft.client.gui;

public class GuiSelectWorld extends GuiScreen {

    public GuiSelectWorld(GuiScreen parentScreen) {
    }
}
