// Stand-in for the game's ThreadDownloadImageData: an image texture read from its cache file or downloaded on its own thread, no OpenGL.
package net.minecraft.client.renderer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

import optifine.HttpPipeline;
import optifine.HttpUtils;

public class ThreadDownloadImageData extends AbstractTexture {
    private final File cacheFile;
    private final String imageUrl;
    private final IImageBuffer imageBuffer;
    private volatile BufferedImage bufferedImage;
    private boolean loadStarted;
    /** Null while the image is on its way, then whether it came. */
    public volatile Boolean imageFound = null;
    /** Download through a kept-alive pipelined connection instead of a plain GET. */
    public boolean pipeline = false;

    public ThreadDownloadImageData(File cacheFile, String imageUrl, ResourceLocation textureResourceLocation, IImageBuffer imageBuffer) {
        this.cacheFile = cacheFile;
        this.imageUrl = imageUrl;
        this.imageBuffer = imageBuffer;
    }

    /** Reads the cache file when there is one, else starts the download; only the first call does anything. */
    @Override
    public synchronized void loadTexture(IResourceManager resourceManager) throws IOException {
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        if (cacheFile != null && cacheFile.isFile()) {
            setImage(ImageIO.read(cacheFile));
        } else {
            Thread thread = new Thread(this::download, "Texture Downloader");
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void download() {
        try {
            byte[] data = pipeline ? HttpPipeline.get(imageUrl, Minecraft.getMinecraft().getProxy()) : HttpUtils.get(imageUrl);
            setImage(ImageIO.read(new ByteArrayInputStream(data)));
        } catch (Exception e) {
            System.out.println("Couldn't download http texture: " + e);
            imageFound = Boolean.FALSE;
        }
    }

    /** Takes the image through the image buffer; the buffer hears when it is there. */
    private void setImage(BufferedImage image) {
        if (image != null && imageBuffer != null) {
            image = imageBuffer.parseUserSkin(image);
        }
        bufferedImage = image;
        if (image != null && imageBuffer != null) {
            imageBuffer.skinAvailable();
        }
        imageFound = image != null;
    }
}
