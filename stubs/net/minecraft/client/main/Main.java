// Stand-in for the game's Main: reads the launch options it knows, builds the game and runs it.
package net.minecraft.client.main;

import java.io.File;

import net.minecraft.client.Minecraft;

public class Main {

    /** Takes --gameDir (default run/); null, empty and unknown arguments are skipped. */
    public static void main(String[] args) {
        File gameDir = new File("run");
        for (int i = 0; i < args.length; i++) {
            if ("--gameDir".equals(args[i]) && i + 1 < args.length && args[i + 1] != null) {
                gameDir = new File(args[++i]);
            }
        }
        gameDir.mkdirs();
        new Minecraft(gameDir).run();
    }
}
