// Stand-in for the game's GuiYesNo: asks a question and reports Yes (true) or No (false) to its callback.
package net.minecraft.client.gui;

import java.io.IOException;

import net.minecraft.client.resources.I18n;

public class GuiYesNo extends GuiScreen {
    protected GuiYesNoCallback parentScreen;
    protected String messageLine1;
    private final String messageLine2;
    protected int parentButtonClickedId;

    public GuiYesNo(GuiYesNoCallback parentScreen, String messageLine1, String messageLine2, int parentButtonClickedId) {
        this.parentScreen = parentScreen;
        this.messageLine1 = messageLine1;
        this.messageLine2 = messageLine2;
        this.parentButtonClickedId = parentButtonClickedId;
    }

    @Override
    public void initGui() {
        buttonList.clear();
        buttonList.add(new GuiOptionButton(0, width / 2 - 155, height / 6 + 96, I18n.format("gui.yes")));
        buttonList.add(new GuiOptionButton(1, width / 2 - 155 + 160, height / 6 + 96, I18n.format("gui.no")));
    }

    @Override
    protected void actionPerformed(GuiButton button) throws IOException {
        parentScreen.confirmClicked(button.id == 0, parentButtonClickedId);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        drawDefaultBackground();
        drawCenteredString(fontRendererObj, messageLine1, width / 2, 70, 0xFFFFFF);
        // Draws the second line once, unwrapped, at y 90; the game's GuiYesNo wraps it to the
        // screen width less 50 and draws each wrapped line below.
        drawCenteredString(fontRendererObj, messageLine2, width / 2, 90, 0xFFFFFF);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
