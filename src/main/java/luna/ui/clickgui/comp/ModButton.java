/*
 * Clickable rectangle bound to one HUD module: it draws the module's name in green when enabled or
 * red when disabled, and flips that state when a click lands inside its bounds.
 */
package luna.ui.clickgui.comp;

import java.awt.Color;

import luna.hud.mod.HudMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

public class ModButton {
    public int x, y;
    public int w, h;
    public HudMod m;

    public ModButton(int x, int y, int width, int height, HudMod mod) {
        this.x = x;
        this.y = y;
        this.w = width;
        this.h = height;
        this.m = mod;
    }

    public void onClick(int mX, int mY, int mB) {
        // Bounds are inclusive on every edge, so a click at exactly x + w still counts; the mouse
        // button is not checked, so any button toggles.
        if (mX >= x && mX <= x + w && mY >= y && mY <= y + h) {
            if (m.isEnabled()) {
                m.setEnabled(false);
                System.out.println(m.name);
            } else {
                m.setEnabled(true);
                System.out.println(m.name);
            }
        }
    }

    public void draw() {
        // The box uses the same translucent black as the menu panel, and the text is offset 2
        // pixels into it.
        Gui.drawRect(x, y, x + w, y + h, new Color(0, 0, 0, 170).getRGB());
        Minecraft.getMinecraft().fontRendererObj.drawString(m.name, x + 2, y + 2, getColor());
    }

    public int getColor() {
        if (m.isEnabled()) {
            return new Color(0, 255, 0, 255).getRGB();
        } else {
            return new Color(255, 0, 0, 255).getRGB();
        }
    }

}
