// Stand-in for the game's ImageBufferDownload: the skin image buffer; the stand-in keeps images as they come.
package net.minecraft.client.renderer;

import java.awt.image.BufferedImage;

public class ImageBufferDownload implements IImageBuffer {
    @Override
    public BufferedImage parseUserSkin(BufferedImage image) {
        return image;
    }

    @Override
    public void skinAvailable() {
    }
}
