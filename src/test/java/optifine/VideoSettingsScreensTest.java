/*
 * Drives the four video settings screens through a fresh game whose game directory is a temporary
 * folder. Each test shows a screen, finds controls by id with button and clicks them with click,
 * then checks labels, layout, the saved options.txt and which screen is current. startGame runs
 * before every test, so each one starts with new settings and a plain parent screen on display.
 * The helpers always act on mc.currentScreen, so they only reach the screen under test after it
 * has been displayed. The tooltip test adds entries to the shared I18n translation map and removes
 * them in a finally block.
 */
package optifine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiYesNo;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.GameSettings.Options;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The video settings screens and their tooltips, opened on the stand-in game the way its menus open them. */
class VideoSettingsScreensTest {
    /**
     * Used as the game directory, so options.txt is written here and read back from here by a
     * second GameSettings.
     */
    @TempDir
    File gameDir;

    Minecraft mc;
    GuiScreen parent;

    @BeforeEach
    void startGame() {
        mc = new Minecraft(gameDir);
        parent = new GuiScreen();
        // The parent is shown first so that Done has a screen to return to, checked with
        // assertSame.
        mc.displayGuiScreen(parent);
    }

    /**
     * The class name is passed to the screen command, so each screen is opened by name rather than
     * constructed.
     */
    @ParameterizedTest
    @ValueSource(strings = {"optifine.GuiDetailSettingsOF", "optifine.GuiQualitySettingsOF",
            "optifine.GuiPerformanceSettingsOF", "optifine.GuiOtherSettingsOF"})
    void screenLaysOutOneControlPerOptionStepsItAndDoneSaves(String screenClass) throws IOException {
        GameSettings settings = mc.gameSettings;
        mc.runCommand("screen " + screenClass);
        GuiScreen screen = mc.currentScreen;
        assertEquals(screenClass, screen.getClass().getName());
        // Ids below 200 are option controls; 200 is Done and 210 is reset. The filter keeps
        // buttonList order, which the layout checks index by i.
        List<GuiButton> controls = screen.buttonList.stream().filter(b -> b.id < 200).collect(Collectors.toList());
        assertTrue(controls.size() >= 7);
        for (int i = 0; i < controls.size(); i++) {
            GuiButton control = controls.get(i);
            Options option = ((IOptionControl) control).getOption();
            // A control's id is its option's ordinal, which is what lets button(ordinal) find it
            // later.
            assertEquals(option.returnEnumOrdinal(), control.id);
            // Float options must get a slider and every other option a plain option button.
            assertEquals(option.getEnumFloat(), control instanceof GuiOptionSliderOF);
            // Two columns 160 pixels apart: with a width of 320 and i = 3, x is 160 - 155 + 160 =
            // 165.
            assertEquals(screen.width / 2 - 155 + i % 2 * 160, control.xPosition);
            // Each row of two sits 21 pixels lower: with a height of 240 and i = 3, y is 40 + 21 -
            // 12 = 49.
            assertEquals(screen.height / 6 + 21 * (i / 2) - 12, control.yPosition);
            assertEquals(settings.getKeyBinding(option), control.displayString);
        }
        // The first option button that is not a slider; one click on it steps its option to the
        // next value.
        GuiButton first = controls.stream().filter(b -> b instanceof GuiOptionButtonOF).findFirst().orElseThrow();
        Options option = ((IOptionControl) first).getOption();
        String before = first.displayString;

        click(first, 0);
        String after = settings.getKeyBinding(option);
        assertNotEquals(before, after);
        // The control is found again by id because a click may rebuild the button list, as the
        // quality screen does.
        assertEquals(after, button(first.id).displayString);

        click(button(200), 0);
        assertSame(parent, mc.currentScreen);
        // A new GameSettings reads options.txt from the same directory, so this only passes if
        // Done saved the settings.
        assertEquals(after, new GameSettings(mc, gameDir).getKeyBinding(option), "options.txt holds the new value");
    }

    @Test
    void qualityLaysItselfOutAgainAfterAnyButtonButAntialiasing() throws IOException {
        mc.displayGuiScreen(new GuiQualitySettingsOF(parent, mc.gameSettings));
        GuiButton antialiasing = button(Options.AA_LEVEL.returnEnumOrdinal());
        click(antialiasing, 0);
        // Antialiasing is the one button that does not trigger a new layout, so the very same
        // button object is still in the list.
        assertSame(antialiasing, button(Options.AA_LEVEL.returnEnumOrdinal()));

        click(button(Options.CLEAR_WATER.returnEnumOrdinal()), 0);
        // From fresh settings, one click is expected to turn clear water on.
        assertTrue(mc.gameSettings.ofClearWater);
        // This click rebuilt the list, so the antialiasing control is now a new object.
        assertNotSame(antialiasing, button(Options.AA_LEVEL.returnEnumOrdinal()));
        assertEquals(mc.gameSettings.getKeyBinding(Options.CLEAR_WATER),
                button(Options.CLEAR_WATER.returnEnumOrdinal()).displayString);
    }

    @Test
    void resetSavesAsksAndRestoresDefaultsOnYesOnly() throws IOException {
        GameSettings settings = mc.gameSettings;
        GuiOtherSettingsOF other = new GuiOtherSettingsOF(parent, settings);
        mc.displayGuiScreen(other);
        int lagometer = Options.LAGOMETER.returnEnumOrdinal();
        String defaultLabel = button(lagometer).displayString;
        // The lagometer is first moved off its default so that a reset has something to restore.
        click(button(lagometer), 0);
        String changedLabel = button(lagometer).displayString;

        // Reset saves options.txt before asking, which the file check shows even though the
        // question is then answered.
        click(button(210), 0);
        assertTrue(new File(gameDir, "options.txt").isFile());
        assertInstanceOf(GuiYesNo.class, mc.currentScreen);
        // On the yes/no screen, id 1 answers no: the same settings screen comes back with the
        // changed value kept.
        click(button(1), 0);
        assertSame(other, mc.currentScreen);
        assertEquals(changedLabel, button(lagometer).displayString);

        click(button(210), 0);
        // Id 0 answers yes: the default is restored and the label on the same screen instance is
        // refreshed.
        click(button(0), 0);
        assertSame(other, mc.currentScreen);
        assertEquals(defaultLabel, settings.getKeyBinding(Options.LAGOMETER));
        assertEquals(defaultLabel, button(lagometer).displayString);
    }

    @Test
    void tooltipShowsOptionLinesOnceThePointerRestsUpToTheFirstMissingKey() throws Exception {
        GuiPerformanceSettingsOF screen = new GuiPerformanceSettingsOF(parent, mc.gameSettings);
        mc.displayGuiScreen(screen);
        GuiButton plain = button(Options.SMOOTH_FPS.returnEnumOrdinal());
        GuiButton described = button(Options.FAST_RENDER.returnEnumOrdinal());
        // The two controls share a column in adjacent rows, so the pointer can move from one to
        // the other.
        assertEquals(plain.yPosition + 21, described.yPosition);
        Field separator = TooltipManager.class.getDeclaredField("stringConstants");
        separator.setAccessible(true);
        // The translation key is the option's enum string followed by the second entry of the
        // tooltip manager's private string table, read by reflection.
        String key = Options.FAST_RENDER.getEnumString() + ((String[]) separator.get(null))[1];
        I18n.translations.put(key + 1, "First tooltip line");
        I18n.translations.put(key + 2, "Second tooltip line");
        I18n.translations.put(key + 4, "After a gap");
        try {
            int x = plain.xPosition + 10;
            // The first frame only starts the rest timer, so nothing is drawn yet.
            assertEquals(List.of(), tooltipDrawn(x, plain.yPosition + 18), "the pointer has only just arrived");
            // Sleeping lets the pointer count as resting before the next frame.
            Thread.sleep(750);
            // Smooth FPS has no tooltip translations, so resting on it still draws nothing.
            assertEquals(List.of(), tooltipDrawn(x, plain.yPosition + 18), "an option without lines shows nothing");
            // Moving 3 pixels stays within the still tolerance, so the pointer still counts as resting.
            List<String> drawn = tooltipDrawn(x, described.yPosition + 1);
            // A gradient background followed by the two lines before the gap.
            assertEquals(3, drawn.size());
            assertTrue(drawn.get(0).startsWith("gradient"));
            assertTrue(drawn.get(1).contains("First tooltip line"));
            assertTrue(drawn.get(2).contains("Second tooltip line"));
        } finally {
            // The map is shared, so every key added here is removed even when an assertion fails.
            I18n.translations.keySet().removeIf(k -> k.startsWith(key));
        }
    }

    /** What the tooltip manager draws over the screen in one frame, after the buttons. */
    private List<String> tooltipDrawn(int mouseX, int mouseY) {
        mc.updateDisplay();
        mc.currentScreen.drawScreen(mouseX, mouseY, 1.0F);
        List<String> lines = mc.getFrameLines();
        // Button labels are drawn as quoted "options." texts, so everything after the last such
        // line is tooltip drawing. If no line matches, everything after the first line is kept.
        int last = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).contains("\"options.")) {
                last = i;
            }
        }
        return lines.subList(last + 1, lines.size()).stream()
                .filter(l -> !l.startsWith("image"))
                .collect(Collectors.toList());
    }

    private GuiButton button(int id) {
        // Throws NoSuchElementException when the current screen has no button with that id.
        return mc.currentScreen.buttonList.stream().filter(b -> b.id == id).findFirst().orElseThrow();
    }

    private void click(GuiButton button, int mouseButton) throws IOException {
        // Clicks one pixel inside the top-left corner so the point falls within the button.
        mc.currentScreen.handleMouseClick(button.xPosition + 1, button.yPosition + 1, mouseButton);
    }
}
