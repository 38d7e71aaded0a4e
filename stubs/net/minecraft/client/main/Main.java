// Stand-in for the game's Main: reads the launch options it knows, builds the game and runs it.
package net.minecraft.client.main;

import java.io.File;

import net.minecraft.client.Minecraft;

public class Main {

    /** Takes --gameDir, --width and --height; null, empty and unknown arguments are skipped. */
    public static void main(String[] args) {
        File gameDir = new File("run");
        int width = 854;
        int height = 480;
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            boolean hasValue = i + 1 < args.length && args[i + 1] != null;
            if ("--gameDir".equals(arg) && hasValue) {
                gameDir = new File(args[++i]);
            } else if ("--width".equals(arg) && hasValue) {
                width = Integer.parseInt(args[++i]);
            } else if ("--height".equals(arg) && hasValue) {
                height = Integer.parseInt(args[++i]);
            }
        }
        gameDir.mkdirs();
        new Minecraft(gameDir, width, height).run();
    }
}
