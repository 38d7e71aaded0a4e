// Stand-in for the game's GuiScreen: a screen with buttons, opened by Minecraft.displayGuiScreen; the console's input reaches it here.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    public Minecraft mc;
    public int width;
    public int height;
    public FontRenderer fontRendererObj;
    public List<GuiButton> buttonList = new ArrayList<>();

    /** Opens the screen at the given size: the button list is rebuilt by initGui. */
    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.fontRendererObj = mc.fontRendererObj;
        this.width = width;
        this.height = height;
        this.buttonList.clear();
        initGui();
    }

    public void initGui() {
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).drawButton(mc, mouseX, mouseY);
        }
    }

    public void drawDefaultBackground() {
        drawGradientRect(0, 0, width, height, 0xc0101010, 0xd0101010);
    }

    protected void actionPerformed(GuiButton button) throws IOException {
    }

    /** A left click presses the button under the pointer: it plays its sound and acts. */
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton == 0) {
            for (int i = 0; i < buttonList.size(); i++) {
                GuiButton button = buttonList.get(i);
                if (button.mousePressed(mc, mouseX, mouseY)) {
                    button.playPressSound(mc.getSoundHandler());
                    actionPerformed(button);
                }
            }
        }
    }

    /** ESCAPE (key code 1) closes the screen. */
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            mc.displayGuiScreen(null);
        }
    }

    public void updateScreen() {
    }

    public void onGuiClosed() {
    }

    /** Where the game's mouse input reaches the screen: a click at (mouseX, mouseY). */
    public void handleMouseClick(int mouseX, int mouseY, int mouseButton) throws IOException {
        mouseClicked(mouseX, mouseY, mouseButton);
    }

    /** Where the game's keyboard input reaches the screen: one key typed. */
    public void handleKeyTyped(char typedChar, int keyCode) throws IOException {
        keyTyped(typedChar, keyCode);
    }
}
