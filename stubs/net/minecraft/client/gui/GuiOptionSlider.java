// Stand-in for the game's GuiOptionSlider: a 150 by 20 slider that sets a game option where it is clicked.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;

public class GuiOptionSlider extends GuiButton {
    private final GameSettings.Options options;

    public GuiOptionSlider(int id, int x, int y, GameSettings.Options option) {
        super(id, x, y, 150, 20, "");
        this.options = option;
        GameSettings settings = Minecraft.getMinecraft().gameSettings;
        this.displayString = settings.getKeyBinding(option);
    }

    /** A click sets the option to the fraction of the slider's track left of the pointer. */
    @Override
    public boolean mousePressed(Minecraft mc, int mouseX, int mouseY) {
        if (!super.mousePressed(mc, mouseX, mouseY)) {
            return false;
        }
        float fraction = Math.max(0.0F, Math.min(1.0F, (float) (mouseX - (xPosition + 4)) / (width - 8)));
        mc.gameSettings.setOptionFloatValue(options, options.denormalizeValue(fraction));
        displayString = mc.gameSettings.getKeyBinding(options);
        return true;
    }
}
