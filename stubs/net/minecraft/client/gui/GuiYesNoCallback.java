// Stand-in for the game's GuiYesNoCallback: the screen a GuiYesNo reports its answer to.
package net.minecraft.client.gui;

public interface GuiYesNoCallback {
    void confirmClicked(boolean result, int id);
}
