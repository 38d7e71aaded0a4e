/*
 * Drives GUI screens through a game made in a temporary directory. Each test first opens a plain
 * parent screen, then sends clicks as mouse events at screen coordinates. It reads what a frame
 * did from the game's frame lines, where drawn strings appear as text "..." and played sounds
 * start with "sound ". A message screen is checked for wrapping its second line and for a button
 * that works only after a tick delay and then returns to the parent. The settings screen base
 * class is checked for right clicks and for which button lies under a point.
 */
package optifine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The message screen and the right click of the settings screens' base class, on the stand-in game. */
class GuiMessageAndRightClickTest {
    /**
     * The greedy group runs up to the last quote followed by a space on the line.
     */
    private static final Pattern TEXT = Pattern.compile("text \"(.*)\" ");

    @TempDir
    File gameDir;

    Minecraft mc;
    GuiScreen parent;

    @BeforeEach
    void startGame() {
        mc = new Minecraft(gameDir);
        parent = new GuiScreen();
        // The parent is current before any other screen, so the later assertions can expect it
        // back.
        mc.displayGuiScreen(parent);
    }

    @Test
    void messageWrapsItsSecondLineAndItsButtonWaitsForTheDelay() throws IOException {
        // Forty words joined by single spaces, far wider than one line of the screen.
        String longLine = "word ".repeat(40).trim();
        GuiMessage message = new GuiMessage(parent, "Heading", longLine);
        mc.displayGuiScreen(message);
        message.setButtonDelay(2);
        GuiButton button = message.buttonList.get(0);

        // A click while the delay is still running leaves the message screen open.
        click(button);
        assertSame(message, mc.currentScreen);
        // With a delay of 2, the button is still disabled after one tick and enabled after the
        // second.
        mc.runCommand("tick");
        assertFalse(button.enabled);
        mc.runCommand("tick");
        assertTrue(button.enabled);

        // A fresh frame is started, so the frame lines read below come from this draw.
        mc.updateDisplay();
        message.drawScreen(0, 0, 1.0F);
        List<String> texts = new ArrayList<>();
        for (String line : mc.getFrameLines()) {
            Matcher m = TEXT.matcher(line);
            if (m.find()) {
                texts.add(m.group(1));
            }
        }
        // The first drawn text is the heading and the rest are the wrapped pieces; rejoining them
        // with single spaces gives the original, so wrapping splits only at spaces and drops no
        // word.
        assertEquals("Heading", texts.get(0));
        assertTrue(texts.size() > 2, "the second line wraps");
        assertEquals(longLine, String.join(" ", texts.subList(1, texts.size())));
        for (String wrapped : texts.subList(1, texts.size())) {
            // Every wrapped piece fits in the screen width less 50.
            assertTrue(mc.fontRendererObj.getStringWidth(wrapped) <= message.width - 50);
        }

        click(button);
        assertSame(parent, mc.currentScreen);
    }

    @Test
    void rightClickActsOnlyOnAVisibleEnabledButton() throws IOException {
        RightClickScreen screen = new RightClickScreen();
        mc.displayGuiScreen(screen);
        GuiButton enabled = screen.buttonList.get(0);
        mc.updateDisplay();

        click(enabled);
        assertEquals(List.of(), screen.rightClicked, "a left click is no right click");
        // Mouse button 1 is the right button.
        mc.currentScreen.handleMouseClick(enabled.xPosition + 1, enabled.yPosition + 1, 1);
        assertEquals(List.of(enabled), screen.rightClicked);
        // Two sounds, one for the left click and one for the right.
        assertEquals(2, sounds());

        // Buttons 1 and 2 are the disabled and the hidden ones; right clicks on them record
        // nothing and play no sound.
        for (GuiButton other : screen.buttonList.subList(1, 3)) {
            mc.currentScreen.handleMouseClick(other.xPosition + 1, other.yPosition + 1, 1);
        }
        assertEquals(List.of(enabled), screen.rightClicked);
        assertEquals(2, sounds());
    }

    /** The sounds played in the frame so far. */
    private long sounds() {
        return mc.getFrameLines().stream().filter(line -> line.startsWith("sound ")).count();
    }

    @Test
    void selectedButtonIsTheFirstOneUnderThePointWithinItsEdges() {
        // Both buttons cover the same 100 by 20 rectangle from (10, 10), so the list order
        // decides.
        GuiButton shown = new GuiButton(2, 10, 10, 100, 20, "shown");
        GuiButton behind = new GuiButton(3, 10, 10, 100, 20, "behind");
        List<GuiButton> buttons = List.of(shown, behind);

        assertSame(shown, GuiScreenOF.getSelectedButton(buttons, 10, 10));
        // (109, 29) is the last point inside, since x must be below 110 and y below 30.
        assertSame(shown, GuiScreenOF.getSelectedButton(buttons, 109, 29));
        // The right and bottom edges are outside the button.
        assertNull(GuiScreenOF.getSelectedButton(buttons, 110, 15));
        assertNull(GuiScreenOF.getSelectedButton(buttons, 15, 30));
    }

    private void click(GuiButton button) throws IOException {
        // One pixel inside the button's top-left corner; the last argument is the mouse button, 0
        // for left.
        mc.currentScreen.handleMouseClick(button.xPosition + 1, button.yPosition + 1, 0);
    }

    /** A settings screen with an enabled, a disabled and a hidden button that notes its right clicks. */
    static class RightClickScreen extends GuiScreenOF {
        final List<GuiButton> rightClicked = new ArrayList<>();

        @Override
        public void initGui() {
            // Buttons sit 30 pixels apart so the clicks never overlap, and tests pick them by
            // their index in buttonList.
            buttonList.add(new GuiButton(0, 10, 10, "enabled"));
            GuiButton disabled = new GuiButton(1, 10, 40, "disabled");
            disabled.enabled = false;
            buttonList.add(disabled);
            GuiButton hidden = new GuiButton(2, 10, 70, "hidden");
            hidden.visible = false;
            buttonList.add(hidden);
        }

        @Override
        protected void actionPerformedRightClick(GuiButton button) {
            rightClicked.add(button);
        }
    }
}
