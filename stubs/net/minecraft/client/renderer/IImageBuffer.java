// Stand-in for the game's IImageBuffer: reshapes a downloaded image and hears when it is ready.
package net.minecraft.client.renderer;

import java.awt.image.BufferedImage;

public interface IImageBuffer {
    BufferedImage parseUserSkin(BufferedImage image);

    void skinAvailable();
}
