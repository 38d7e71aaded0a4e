/*
 * Looks up or starts a background download of a player's cape image and attaches the resulting
 * texture to the player. downloadCape builds a location string from two string-table entries
 * around the player's name. It derives a texture key from that string's base name and reuses an
 * already registered download whose result is known; otherwise it registers a new one whose buffer
 * pads the image through parseCape. The static block must fill the int table first, because
 * initStrings sizes and indexes its array with it and decryptString reads constants[0].
 */
package optifine;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.IImageBuffer;
import net.minecraft.client.renderer.ImageBufferDownload;
import net.minecraft.client.renderer.ThreadDownloadImageData;
import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.FilenameUtils;

public class CapeUtils
{
    /**
     * Indices and sizes used throughout; see initConstants for the values.
     */
    private static int[] constants;
    private static String[] strings;

    static
    {
        initConstants();
        initStrings();
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isNotNull(Object object)
    {
        return object != null;
    }

    private static boolean isAtLeast(int a, int b)
    {
        return a >= b;
    }

    public static void downloadCape(final AbstractClientPlayer player)
    {
        final String playerName = player.getNameClear();

        // Proceeds only for a non-null, non-empty name; the ternary maps a non-empty name to 0,
        // which isZero accepts.
        if (isNotNull(playerName) && isZero(playerName.isEmpty() ? 1 : 0))
        {
            String capeUrl = String.valueOf((new StringBuilder(strings[constants[0]])).append(playerName).append(strings[constants[1]]));
            // getBaseName drops the directory part and the extension, so the texture key depends
            // only on the final path segment.
            final String capeName = FilenameUtils.getBaseName(capeUrl);
            final ResourceLocation resourcelocation = new ResourceLocation(String.valueOf((new StringBuilder(strings[constants[2]])).append(capeName)));
            TextureManager texturemanager = Minecraft.getMinecraft().getTextureManager();
            ITextureObject itextureobject = texturemanager.getTexture(resourcelocation);

            // An existing texture is reused only when it is a download object; anything else is
            // replaced by the new registration below.
            if (isNotNull(itextureobject) && isNonZero(itextureobject instanceof ThreadDownloadImageData ? 1 : 0))
            {
                ThreadDownloadImageData threaddownloadimagedata = (ThreadDownloadImageData)itextureobject;

                // A null imageFound means the earlier download has not finished, so control falls
                // through and registers a fresh download under the same key.
                if (isNotNull(threaddownloadimagedata.imageFound))
                {
                    if (isNonZero(threaddownloadimagedata.imageFound.booleanValue() ? 1 : 0))
                    {
                        player.setLocationOfCape(resourcelocation);
                    }

                    // When imageFound is false, the method returns without setting a cape, so a
                    // failed download is not retried.
                    return;
                }
            }

            // parseUserSkin runs on the downloaded image before it becomes a texture, and
            // skinAvailable attaches the cape once the texture is ready.
            IImageBuffer iimagebuffer = new IImageBuffer()
            {
                ImageBufferDownload ibd = new ImageBufferDownload();
                public BufferedImage parseUserSkin(BufferedImage image)
                {
                    return CapeUtils.parseCape(image);
                }
                public void skinAvailable()
                {
                    player.setLocationOfCape(resourcelocation);
                }
            };
            ThreadDownloadImageData threaddownloadimagedata = new ThreadDownloadImageData(null, capeUrl, null, iimagebuffer);
            // constants[1] is one, so pipeline is set to true.
            threaddownloadimagedata.pipeline = constants[1] != 0;
            // Registering under resourcelocation lets later calls find this object through
            // getTexture.
            texturemanager.loadTexture(resourcelocation, threaddownloadimagedata);
        }
    }

    private static boolean isLessThan(int a, int b)
    {
        return a < b;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static void initConstants()
    {
        constants = new int[6];
        // Both XORs give 46, so the mask clears every bit and this entry is zero.
        constants[0] = (9 ^ 39) & ~(93 ^ 115);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        // Addition and subtraction bind tighter than ^, so this is 132 ^ 196, which is 64; the
        // next entry is 8 ^ 40, which is 32.
        constants[3] = 103 + 107 - 87 + 9 ^ 82 + 85 - 51 + 80;
        constants[4] = 8 ^ 40;
        constants[5] = "   ".length();
    }

    private static void initStrings()
    {
        // Three slots, filled below at indices 0, 1 and 2.
        strings = new String[constants[5]];
        strings[constants[0]] = decryptString("", "");
        strings[constants[1]] = decryptString("", "");
        strings[constants[2]] = decryptString("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decryptString(String p_decryptString_0_, String p_decryptString_1_)
    {
        p_decryptString_0_ = new String(Base64.getDecoder().decode(p_decryptString_0_.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] achar = p_decryptString_1_.toCharArray();
        // The key index i and the text index k both start at zero, and i wraps through the key by
        // modulo.
        int i = constants[0];
        char[] achar1 = p_decryptString_0_.toCharArray();
        int j = achar1.length;
        int k = constants[0];

        while (isLessThan(k, j))
        {
            char c0 = achar1[k];
            stringbuilder.append((char)(c0 ^ achar[i % achar.length]));
            ++i;
            ++k;
        }

        return String.valueOf(stringbuilder);
    }

    public static BufferedImage parseCape(BufferedImage image)
    {
        // The canvas starts at 64 by 32.
        int width = constants[3];
        int height = constants[4];
        int imageWidth = image.getWidth();

        // Double the canvas size until the source image fits
        for (int imageHeight = image.getHeight(); !isAtLeast(width, imageWidth) || !isAtLeast(height, imageHeight); height *= constants[2])
        {
            width *= constants[2];
        }

        // Image type 2 is TYPE_INT_ARGB, so the area the source image does not cover stays
        // transparent.
        BufferedImage bufferedimage = new BufferedImage(width, height, constants[2]);
        Graphics graphics = bufferedimage.getGraphics();
        // Drawn unscaled at the top-left corner, so any padding falls to the right and bottom.
        graphics.drawImage(image, constants[0], constants[0], null);
        graphics.dispose();
        return bufferedimage;
    }
}
