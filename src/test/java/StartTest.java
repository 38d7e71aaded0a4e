import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import luna.Luna;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the client through Start.main on the stand-in game with scripted console input. */
class StartTest {

    @TempDir
    Path gameDir;

    /** Runs Start.main with these input lines and returns the printed frames, each as header plus lines. */
    private List<String> start(String... input) {
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream((String.join("\n", input) + "\n").getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Start.main(new String[] {"--unknown", "", "--gameDir", gameDir.toString()});
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
        }
        List<String> blocks = new ArrayList<>();
        for (String line : printed.toString(StandardCharsets.UTF_8).split("\\R")) {
            if (line.startsWith("  ") && !blocks.isEmpty()) {
                blocks.set(blocks.size() - 1, blocks.get(blocks.size() - 1) + "\n" + line.trim());
            } else {
                blocks.add(line);
            }
        }
        return blocks;
    }

    private static String frame(List<String> blocks, String view, int nth) {
        return blocks.stream().filter(b -> b.startsWith("frame " + view + " ")).skip(nth).findFirst().orElse("");
    }

    @Test
    void startShowsSplashTitleScreenAndFollowsCommands() {
        List<String> blocks = start("screen luna.hud.HUDConfigScreen", "click 200 120", "click 360 60",
                "key ESCAPE", "tp 10 70 -5", "quit");

        assertEquals(new File(gameDir.toString()), Minecraft.getMinecraft().mcDataDir);
        String splash = frame(blocks, "splash", 6);
        assertTrue(splash.contains("text \"Starting the client\" 20,215 #ffffffff"), splash);
        assertTrue(splash.contains("rect 0,238 427,240 #ff95c99b"), splash);

        String title = frame(blocks, "luna.ui.LunaMainMenu", 0);
        Luna luna = Luna.INSTANCE;
        for (String label : new String[] {luna.NAME, luna.VERSION, luna.CREDITS, luna.CREDITS2}) {
            assertTrue(title.contains("text \"" + label + "\""), title);
        }

        assertTrue(frame(blocks, "luna.hud.HUDConfigScreen", 0).contains("image minecraft:textures/gui/widgets.png 163,110 263,130"));
        String clickGui = frame(blocks, "luna.ui.clickgui.ClickGUI", 0);
        assertTrue(clickGui.contains("sound minecraft:gui.button.press"), clickGui);
        assertTrue(luna.hudManager.fpsMod.isEnabled());

        String inGame = frame(blocks, "in-game", 0);
        assertTrue(inGame.matches("(?s)frame in-game fps=\\d+ gamma=0\\.5 pos=0\\.00,64\\.00,0\\.00\ntext \"\\d+\" 100,100 #ffffffff"), inGame);
        assertTrue(frame(blocks, "in-game", 1).contains("pos=10.00,70.00,-5.00"));
    }
}
