/*
 * Adds right-click handling to screens. After the normal click processing, a right press finds the
 * enabled button under the cursor, plays its press sound and passes it to
 * actionPerformedRightClick, which does nothing here and is left for subclasses to override. The
 * hit test is public and static, so other screens can call it too.
 */
package optifine;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiVideoSettings;

public class GuiScreenOF extends GuiScreen {
    /**
     * Slot 0 is 1, the right mouse button's number; slot 1 is 0, the starting index for the button
     * scan.
     */
    private static int[] intConstants;

    /**
     * Returns the first visible button in list order whose box contains the point, or null if none
     * does; buttons that are not visible are skipped even when they overlap.
     */
    public static GuiButton getSelectedButton(final List<GuiButton> buttons, final int x, final int y) {
        int index = intConstants[1];
        "".length();
        if (" ".length() >= "  ".length()) {
            return null;
        }
        while (!isGreaterOrEqual(index, buttons.size())) {
            final GuiButton guiButton = buttons.get(index);
            if (isNonZero(guiButton.visible ? 1 : 0)) {
                final int buttonWidth = GuiVideoSettings.getButtonWidth(guiButton);
                final int buttonHeight = GuiVideoSettings.getButtonHeight(guiButton);
                // The box is half-open: a point exactly at xPosition + width or yPosition + height
                // is outside it.
                if (isGreaterOrEqual(x, guiButton.xPosition) && isGreaterOrEqual(y, guiButton.yPosition) && isLessThan(x, guiButton.xPosition + buttonWidth) && isLessThan(y, guiButton.yPosition + buttonHeight)) {
                    return guiButton;
                }
            }
            ++index;
        }
        return null;
    }

    static {
        initConstants();
    }

    private static void initConstants() {
        GuiScreenOF.intConstants = new int[2];
        GuiScreenOF.intConstants[0] = " ".length();
        // 1 ^ -1 is -2, and -2 & 1 is 0, so this slot holds 0.
        GuiScreenOF.intConstants[1] = (" ".length() ^ -" ".length()) & " ".length();
    }

    @Override
    protected void mouseClicked(final int mouseX, final int mouseY, final int mouseButton) throws IOException {
        // The superclass handles the normal left-click behaviour before the right-click check.
        super.mouseClicked(mouseX, mouseY, mouseButton);
        // right mouse button
        if (isEqual(mouseButton, GuiScreenOF.intConstants[0])) {
            final GuiButton selectedButton = getSelectedButton(this.buttonList, mouseX, mouseY);
            if (isNotNull(selectedButton) && isNonZero(selectedButton.enabled ? 1 : 0)) {
                selectedButton.playPressSound(this.mc.getSoundHandler());
                this.actionPerformedRightClick(selectedButton);
            }
        }
    }

    /**
     * Called only for enabled buttons, after the press sound has played.
     */
    protected void actionPerformedRightClick(final GuiButton guiButton) throws IOException {
    }

    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    private static boolean isGreaterOrEqual(final int left, final int right) {
        return left >= right;
    }

    private static boolean isNotNull(final Object object) {
        return object != null;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isEqual(final int left, final int right) {
        return left == right;
    }
}
