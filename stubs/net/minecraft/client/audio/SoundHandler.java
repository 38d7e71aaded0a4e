// Stand-in for the game's SoundHandler: a sound played is noted in the frame and counted.
package net.minecraft.client.audio;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class SoundHandler {
    private int soundsPlayed;

    public void playSound(ResourceLocation sound) {
        soundsPlayed++;
        Minecraft.recordDrawn("sound " + sound);
    }

    public int getSoundsPlayed() {
        return soundsPlayed;
    }
}
