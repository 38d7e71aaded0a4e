// Stand-in for the game's GuiButton: a labelled rectangle that is pressed by a click inside it.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;

public class GuiButton extends Gui {
    protected static final ResourceLocation buttonTextures = new ResourceLocation("textures/gui/widgets.png");

    public int id;
    public int xPosition;
    public int yPosition;
    public int width;
    public int height;
    public String displayString;
    public boolean enabled = true;
    public boolean visible = true;

    public GuiButton(int buttonId, int x, int y, String buttonText) {
        this(buttonId, x, y, 200, 20, buttonText);
    }

    public GuiButton(int buttonId, int x, int y, int widthIn, int heightIn, String buttonText) {
        this.id = buttonId;
        this.xPosition = x;
        this.yPosition = y;
        this.width = widthIn;
        this.height = heightIn;
        this.displayString = buttonText;
    }

    /** Draws the button's face and its label: white, yellow under the pointer, grey when disabled. */
    public void drawButton(Minecraft mc, int mouseX, int mouseY) {
        if (visible) {
            boolean hovered = isMouseOver(mouseX, mouseY);
            mc.getTextureManager().bindTexture(buttonTextures);
            drawTexturedModalRect(xPosition, yPosition, 0, 66, width, height);
            int color = !enabled ? 0xa0a0a0 : hovered ? 0xffffa0 : 0xe0e0e0;
            drawCenteredString(mc.fontRendererObj, displayString, xPosition + width / 2, yPosition + (height - 8) / 2, color);
        }
    }

    public boolean isMouseOver(int mouseX, int mouseY) {
        return mouseX >= xPosition && mouseY >= yPosition && mouseX < xPosition + width && mouseY < yPosition + height;
    }

    /** True when the click at (mouseX, mouseY) presses this button. */
    public boolean mousePressed(Minecraft mc, int mouseX, int mouseY) {
        return enabled && visible && isMouseOver(mouseX, mouseY);
    }

    public void playPressSound(SoundHandler soundHandler) {
        soundHandler.playSound(new ResourceLocation("gui.button.press"));
    }
}
