package optifine;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.ThreadDownloadImageData;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CapeUtilsTest {
    @TempDir
    Path dir;

    /** The location the texture manager holds a cape download under (read from its map of textures). */
    private static ResourceLocation capeLocation(TextureManager manager) throws IllegalAccessException {
        ResourceLocation found = null;
        for (Field field : TextureManager.class.getDeclaredFields()) {
            if (Map.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) field.get(manager)).entrySet()) {
                    if (entry.getValue() instanceof ThreadDownloadImageData) {
                        assertNull(found, "one cape download");
                        found = (ResourceLocation) entry.getKey();
                    }
                }
            }
        }
        return found;
    }

    @Test
    void downloadCapeRegistersAPipelinedDownloadAndReusesOneThatFoundItsImage() throws Exception {
        TextureManager textures = new Minecraft(dir.toFile()).getTextureManager();
        AbstractClientPlayer player = new AbstractClientPlayer("Notch");
        CapeUtils.downloadCape(player);
        ResourceLocation location = capeLocation(textures);
        ThreadDownloadImageData download = (ThreadDownloadImageData) textures.getTexture(location);
        assertTrue(download.pipeline);
        assertNull(player.getLocationCape(), "the cape is set once its image arrives");

        File cached = dir.resolve("cape.png").toFile();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", cached);
        ThreadDownloadImageData found = new ThreadDownloadImageData(cached, "unused", null, null);
        textures.loadTexture(location, found);
        CapeUtils.downloadCape(player);
        assertSame(found, textures.getTexture(location));
        assertEquals(location, player.getLocationCape());
    }

    @Test
    void parseCapeDoublesA64By32CanvasUntilTheImageFits() {
        int[][] sizes = {{22, 17, 64, 32}, {64, 32, 64, 32}, {65, 20, 128, 64}, {100, 100, 256, 128}};
        for (int[] size : sizes) {
            BufferedImage cape = CapeUtils.parseCape(new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_ARGB));
            assertEquals(size[2], cape.getWidth());
            assertEquals(size[3], cape.getHeight());
        }
    }
}
