package luna.hud.mod.impl;

import java.awt.Color;

import luna.hud.mod.HudMod;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

/**
 * Shows the four movement keys (forward on top; left, back and right below it), each marked while
 * it is held.
 */
public class Keystrokes extends HudMod {
    private static final int KEY_SIZE = 20;
    private static final int GAP = 2;
    private static final int HELD_COLOR = new Color(255, 255, 255, 102).getRGB();
    private static final int FREE_COLOR = new Color(0, 0, 0, 102).getRGB();

    public Keystrokes() {
        super("Keystrokes", 5, 30);
    }

    @Override
    public int getWidth() {
        return KEY_SIZE * 3 + GAP * 2;
    }

    @Override
    public int getHeight() {
        return KEY_SIZE * 2 + GAP;
    }

    @Override
    public void draw() {
        drawKeys();
    }

    @Override
    public void renderDummy(int mouseX, int mouseY) {
        drawKeys();
        super.renderDummy(mouseX, mouseY);
    }

    private void drawKeys() {
        int step = KEY_SIZE + GAP;
        drawKey(mc.gameSettings.keyBindForward, getX() + step, getY());
        drawKey(mc.gameSettings.keyBindLeft, getX(), getY() + step);
        drawKey(mc.gameSettings.keyBindBack, getX() + step, getY() + step);
        drawKey(mc.gameSettings.keyBindRight, getX() + step * 2, getY() + step);
    }

    /** One key: a light box with dark text while held, a dark box with white text otherwise. */
    private void drawKey(KeyBinding key, int x, int y) {
        boolean held = key.isKeyDown();
        Gui.drawRect(x, y, x + KEY_SIZE, y + KEY_SIZE, held ? HELD_COLOR : FREE_COLOR);
        String label = Keyboard.getKeyName(key.getKeyCode());
        fr.drawString(label, x + (KEY_SIZE - fr.getStringWidth(label)) / 2, y + (KEY_SIZE - fr.FONT_HEIGHT) / 2 + 1,
                held ? Color.BLACK.getRGB() : Color.WHITE.getRGB());
    }
}
