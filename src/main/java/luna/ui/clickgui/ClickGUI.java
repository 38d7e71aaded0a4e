/*
 * Full-screen menu that shows one toggle button per HUD module over a translucent dark panel.
 * initGui rebuilds the button list, drawScreen paints the panel and then each button, and
 * mouseClicked hands every click to all buttons, each of which checks its own bounds.
 */
package luna.ui.clickgui;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;

import luna.Luna;
import luna.ui.clickgui.comp.ModButton;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;

public class ClickGUI extends GuiScreen {

    /**
     * Rebuilt on each initGui call; drawScreen and mouseClicked walk it in insertion order.
     */
    ArrayList<ModButton> modButtons = new ArrayList<>();

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.mouseClicked(mouseX, mouseY, mouseButton);

        for (ModButton button : modButtons) {
            button.onClick(mouseX, mouseY, mouseButton);
        }
    }

    @Override
    public void initGui() {
        super.initGui();

        // initGui runs again whenever the screen is set up or resized, so clearing first keeps
        // buttons from piling up.
        modButtons.clear();
        // Positions are fixed scaled-pixel coordinates, not derived from the screen size; height
        // is font height plus 20, so a font height of 9 gives 29.
        modButtons.add(new ModButton(350, 50, 75, mc.fontRendererObj.FONT_HEIGHT + 20, Luna.INSTANCE.hudManager.fpsMod));
        modButtons.add(new ModButton(200, 50, 75, mc.fontRendererObj.FONT_HEIGHT + 20, Luna.INSTANCE.hudManager.toggleSprint));
        modButtons.add(new ModButton(275, 110, 75, mc.fontRendererObj.FONT_HEIGHT + 20, Luna.INSTANCE.hudManager.coords));
        modButtons.add(new ModButton(430, 110, 75, mc.fontRendererObj.FONT_HEIGHT + 20, Luna.INSTANCE.hudManager.keystrokes));
        modButtons.add(new ModButton(100, 110, 75, mc.fontRendererObj.FONT_HEIGHT + 20, Luna.INSTANCE.hudManager.fullBright));
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        ScaledResolution res = new ScaledResolution(this.mc);

        super.drawScreen(mouseX, mouseY, partialTicks);

        // The panel is inset 100 pixels left and right and 50 top and bottom, and alpha 170 of 255
        // lets the world show through; it is drawn before the buttons so they sit on top.
        Gui.drawRect(100, 50, res.getScaledWidth() - 100, res.getScaledHeight() - 50, new Color(0, 0, 0, 170).getRGB());


        for (ModButton button : modButtons) {
            button.draw();
        }
    }
}
