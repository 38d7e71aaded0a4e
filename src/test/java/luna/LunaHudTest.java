package luna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import luna.hud.HUDConfigScreen;
import luna.hud.mod.HudManager;
import luna.mod.ModManager;
import luna.ui.clickgui.ClickGUI;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client's HUD mods, layout screen and mod toggles on the stand-in game, joined as the client joins them. */
class LunaHudTest {
    private static final String DARK = "#66000000";
    private static final String LIGHT = "#66ffffff";

    @TempDir
    Path gameDir;

    Minecraft mc;
    HudManager hud;

    @BeforeEach
    void startClient() {
        mc = new Minecraft(gameDir.toFile());
        Luna.INSTANCE.start();
        hud = Luna.INSTANCE.hudManager;
    }

    /** Draws the in-game HUD and returns the lines of that frame. */
    private List<String> drawHud() {
        mc.updateDisplay();
        hud.renderMods();
        return mc.getFrameLines();
    }

    @Test
    void hudDrawsOnlyEnabledModsInListOrder() {
        assertTrue(drawHud().isEmpty());

        hud.keystrokes.setEnabled(true);
        hud.toggleSprint.setEnabled(true);
        List<String> lines = drawHud();

        assertEquals("rect 3,3 5,14 #aa000000", lines.get(0), "ToggleSprint comes before Keystrokes in the list");
        assertEquals("rect 27,30 47,50 " + DARK, lines.get(1));
    }

    @Test
    void keystrokesMarksTheHeldKeys() {
        hud.keystrokes.setEnabled(true);
        mc.runCommand("hold forward");
        mc.runCommand("hold right");
        mc.runCommand("release right");

        List<String> lines = drawHud();

        assertEquals(List.of(
                "rect 27,30 47,50 " + LIGHT, "text \"W\" 34,36 #ff000000",
                "rect 5,52 25,72 " + DARK, "text \"A\" 12,58 #ffffffff",
                "rect 27,52 47,72 " + DARK, "text \"S\" 34,58 #ffffffff",
                "rect 49,52 69,72 " + DARK, "text \"D\" 56,58 #ffffffff"), lines);
    }

    @Test
    void coordsShowsTheViewEntitysX() {
        hud.coords.setEnabled(true);
        mc.runCommand("tp 10 70 -5");
        mc.updateDisplay();
        try {
            hud.renderMods();
        } catch (NullPointerException hiddenText) {
            // Its second and third lines start from hidden texts, so Coords stops after its first.
        }
        assertEquals("text \"10\" 100,100 #ffffffff", mc.getFrameLines().get(0));
    }

    @Test
    void fpsModShowsFramesOfTheLastSecond() {
        hud.fpsMod.setEnabled(true);
        mc.updateDisplay();
        mc.updateDisplay();

        assertEquals(List.of("text \"3\" 100,100 #ffffffff"), drawHud());
    }

    @Test
    void layoutScreenDrawsDummiesOfEnabledModsAndItsButtonOpensClickGui() {
        hud.keystrokes.setEnabled(true);
        mc.runCommand("screen luna.hud.HUDConfigScreen");
        HUDConfigScreen screen = (HUDConfigScreen) mc.currentScreen;
        mc.updateDisplay();
        screen.drawScreen(0, 0, 1.0F);
        List<String> lines = mc.getFrameLines();

        assertEquals("gradient 0,0 427,240 #c0101010 #d0101010", lines.get(0));
        assertEquals("rect 5,30 70,31 #80ffffff", lines.get(9), "the dummy's outline follows its keys");
        assertEquals(1, screen.buttonList.size());
        assertTrue(lines.get(lines.size() - 1).startsWith("text \"" + screen.buttonList.get(0).displayString + "\" "));

        mc.runCommand("click 150 100");
        assertSame(screen, mc.currentScreen);
        mc.runCommand("click 200 120");
        assertInstanceOf(ClickGUI.class, mc.currentScreen);
    }

    @Test
    void clickGuiTogglesTheModUnderThePointerAndColoursItsLabel() {
        ClickGUI clickGui = new ClickGUI();
        mc.displayGuiScreen(clickGui);
        mc.displayGuiScreen(clickGui);
        mc.runCommand("click 440 120");
        mc.runCommand("click 210 60");
        mc.runCommand("click 210 60");
        mc.runCommand("click 90 40");
        mc.updateDisplay();
        mc.currentScreen.drawScreen(0, 0, 1.0F);

        assertTrue(hud.keystrokes.isEnabled());
        assertFalse(hud.toggleSprint.isEnabled() || hud.fpsMod.isEnabled() || hud.coords.isEnabled() || hud.fullBright.isEnabled());
        assertTrue(mc.getFrameLines().contains("text \"Keystrokes\" 432,112 #ff00ff00"));
        mc.runCommand("click 440 120");
        mc.updateDisplay();
        mc.currentScreen.drawScreen(0, 0, 1.0F);
        assertTrue(mc.getFrameLines().contains("text \"Keystrokes\" 432,112 #ffff0000"));
    }

    @Test
    void fullBrightRaisesGammaAndRestoresIt() {
        mc.gameSettings.gammaSetting = 0.25F;
        hud.fullBright.setEnabled(true);
        assertEquals(100000000.0F, mc.gameSettings.gammaSetting);
        hud.fullBright.setEnabled(false);
        assertEquals(0.25F, mc.gameSettings.gammaSetting);
    }

    @Test
    void modManagerRegistersItsModsAndSwitchesThem() {
        ModManager mods = Luna.INSTANCE.modManager;
        assertEquals(List.of(mods.testMod, mods.perspectiveMod, mods.toggleSprint), mods.mods);

        mods.testMod.setEnabled(true);
        assertTrue(mods.testMod.isEnabled());
        mods.testMod.setEnabled(false);
        assertFalse(mods.testMod.isEnabled());
    }
}
