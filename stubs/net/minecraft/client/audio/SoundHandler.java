// Stand-in for the game's SoundHandler: a sound played is noted in the frame.
package net.minecraft.client.audio;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class SoundHandler {

    public void playSound(ResourceLocation sound) {
        Minecraft.recordDrawn("sound " + sound);
    }
}
